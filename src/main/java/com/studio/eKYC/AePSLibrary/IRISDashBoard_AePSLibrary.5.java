package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class IRISDashBoard_AePSLibrary extends AppCompatActivity {
    /**
     * This static reference to another activity is closed together with this one when a flow ends.
     */
    public static Activity fa;
    private Dialog dialog;
    LinearLayout merchantauth, customerauth, remaintimelinear;
    Button proceed;
    SharedPreferences settings; Context ctx = this;
    String isiris = "1";
    TextView timercount;
    CountDownTimer myCountDownTimer;

    private void submitAgentAuth(String devicedata, String flag) {
        dialog.show();
        // key and data are parallel lists. Entry i of key names entry i of data (for example,
        // "action" pairs with "txnfa_2023"), so both must be added in the same order.
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("txnfa_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(flag);
        data.add(devicedata); // pidData
        data.add(isiris);
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        // get() waits for the response, so the request runs on its own thread to keep the UI
        // thread free.
        Thread th = new Thread() {
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                String responce;
                try {
                    responce = obj.execute().get().toString();
                    showToast(responce);
                    JSONObject json = new JSONObject(responce);
                    // Any ResponseCode containing the digit 1 passes this check, not only exactly
                    // "1".
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // The status match ignores case and also accepts any value containing
                        // "success", such as "Successful".
                        if (json.optString("status").compareToIgnoreCase("Success") == 0 || json.optString("status").toLowerCase().contains("success")) {
                            String expirytime = json.optString("expirytime");
                            showToast("Toast " + json.optString("ResponseStatus"));
                            showSuccessAuthonUI(expirytime);
                        } else {
                            showToast("Toast " + json.optString("ResponseStatus"));
                        }
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + json.optString("ResponseStatus"));
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The outcome goes back to the caller in the "value" extra with RESULT_OK,
                    // even on failure, so the caller must read "value" to tell the cases apart.
                    Intent i = getIntent();
                    i.putExtra("value", "Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK, i);
                    // Closes the activity held in fa as well as this one. fa must be set before a
                    // response arrives.
                    fa.finish();
                    finish();
                }
            }
        };
        th.start();
    }

    /**
     * Returns to the merchant auth panel and stops the countdown. This expects myCountDownTimer to
     * have been created by showSuccessAuthonUI.
     */
    public void showFailedMerchantAuth() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                merchantauth.setVisibility(View.VISIBLE);
                customerauth.setVisibility(View.GONE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.GONE);
                timercount.setText("");
                timercount.setVisibility(View.GONE);
                myCountDownTimer.cancel();
            }
        });
    }

    /**
     * After merchant auth succeeds, this shows the customer auth panel and counts down to
     * expirytime, which must be "yyyy-MM-dd HH:mm:ss".
     */
    public void showSuccessAuthonUI(String expirytime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);
                timercount.setVisibility(View.VISIBLE);
                // The current time is formatted and parsed with the same pattern as expirytime, so
                // both sides have whole-second precision. An expirytime in another format throws
                // ParseException, and then no countdown starts.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDate = simpleDateFormat.format(new Date());
                long time4;
                try {
                    Date d1 = simpleDateFormat.parse(currentDate);
                    Date d3 = simpleDateFormat.parse(expirytime);
                    // For example, now 10:00:00 and expiry 10:02:30 give a diff of 150000 ms, so
                    // the timer runs for 150 seconds.
                    long diff = d3.getTime() - d1.getTime();
                    // Converting milliseconds to milliseconds leaves diff unchanged.
                    time4 = TimeUnit.MILLISECONDS.toMillis(diff);
                    System.out.println("time=" + time4);
                    long finalTime = time4;
                    myCountDownTimer = new CountDownTimer(finalTime, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // For example, 125000 ms left gives second 125, minute 2 and ch 5,
                            // shown as "02:05".
                            long second = (millisUntilFinished / 1000);
                            long minute = second / 60;
                            long ch = second % 60;
                            // Seconds below 10 get a leading zero so the display keeps two digits.
                            if (ch < 10) {
                                timercount.setText("0" + minute + ":" + "0" + ch);
                            } else {
                                timercount.setText("0" + minute + ":" + ch);
                            }
                        }

                        // When time runs out, only this activity closes. fa is left open and no
                        // result is set here.
                        public void onFinish() {
                            showToast("Toast " + "Session Expired . Please try Again.");
                            finish();
                        }
                    }.start();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the same fields as submitAgentAuth, but with action "2FA_2023". Whatever the
     * ResponseCode, ResponseStatus is returned to the caller and both activities close.
     */
    private void submit2FAData(String devicedata, String flag) {
        dialog.show();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(flag);
        data.add(devicedata); // pidData
        data.add(isiris);
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        Thread th = new Thread() {
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                String responce;
                try {
                    responce = obj.execute().get().toString();
                    showToast(responce);
                    JSONObject json = new JSONObject(responce);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        Intent i = getIntent();
                        i.putExtra("value", json.optString("ResponseStatus"));
                        setResult(Activity.RESULT_OK, i);
                        fa.finish();
                        finish();
                    } else {
                        dialog.dismiss();

                        Intent i = getIntent();
                        i.putExtra("value", json.optString("ResponseStatus"));
                        setResult(Activity.RESULT_OK, i);
                        fa.finish();
                        finish();
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent i = getIntent();
                    i.putExtra("value", "Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK, i);
                    fa.finish();
                    finish();
                }
            }
        };
        th.start();
    }



    public boolean onOptionsItemSelected(MenuItem item) {
        // The withhist item opens the voice language sheet and still falls through to the default
        // handling.
        if (item.getItemId() == R.id.withhist) {
            showBottomDialogforVoiceSetting();
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home_aepslib, menu);
        return true;
    }

    private void showBottomDialogforVoiceSetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RadioGroup rgrouplang;
                RadioButton hindilang, englishlang, banglalang, tamillang, telugulang, offvoicealert;
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(IRISDashBoard_AePSLibrary.this, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforlib, null));
                rgrouplang = mBottomSheetDialog.findViewById(R.id.rgrouplang);
                hindilang = mBottomSheetDialog.findViewById(R.id.hindilang);
                englishlang = mBottomSheetDialog.findViewById(R.id.englishlang);
                banglalang = mBottomSheetDialog.findViewById(R.id.banglalang);
                tamillang = mBottomSheetDialog.findViewById(R.id.tamillang);
                telugulang = mBottomSheetDialog.findViewById(R.id.telugulang);
                offvoicealert = mBottomSheetDialog.findViewById(R.id.offvoicealert);

                // Stored codes "1" to "6" select Hindi, English, Bangla, Tamil, Telugu or voice
                // off. A missing or unknown code selects Hindi.
                if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("1") == 0) {
                    hindilang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("2") == 0) {
                    englishlang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("3") == 0) {
                    banglalang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("4") == 0) {
                    tamillang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("5") == 0) {
                    telugulang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("6") == 0) {
                    offvoicealert.setChecked(true);
                } else {
                    hindilang.setChecked(true);
                }

                // The listener is attached only after the initial setChecked call, so restoring
                // the saved choice does not save it again or close the sheet.
                rgrouplang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // checkedId is the RadioButton selected
                        if (checkedId == R.id.hindilang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (checkedId == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (checkedId == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (checkedId == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (checkedId == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (checkedId == R.id.offvoicealert) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("OffVoice", "6");
                        }

                    }

                });
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();

            }
        });
    }

    private void submitLangPreference(String lang, String langcode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sheet reads the saved code from settings, so it shows this choice only if
                // settings points at this same "ekycLoginDevice" file.
                SharedPreferences preferences = ctx.getSharedPreferences("ekycLoginDevice",
                        ctx.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", lang);
                // commit() finishes the write before returning, so the next time the sheet opens
                // it sees the new code.
                editor.commit();
            }
        });
    }
}
