package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs agent authentication, then a second authentication step, and hands the outcome back through
 * setResult.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {


    public static Activity fa;
    Context ctx = this;


    private Dialog dialog;



    /**
     * Sent as the "isiris" field in both requests.
     */
    String isiris = "2";

    LinearLayout merchantauth, customerauth, remaintimelinear;
    TextView timercount;

    CountDownTimer myCountDownTimer;

    SharedPreferences settings;
    Button proceed;

    /**
     * Stays null until startRetailerSound creates the engine.
     */
    private TextToSpeech mySpeakTextToSpeech = null;





    /**
     * Set to true only after the speech engine stops speaking.
     */
    private boolean isSafeToDestroy = false;


    /************************* AGENT AUTH START*****************/
    private void submitAgentAuth(String devicedata, String service) {
        dialog.show();
        // key and data are parallel lists: entry i of key names entry i of data, so a new field
        // must go in at the same position in both. Both hold eight entries.
        final ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_second_library));
        // The action value selects the server operation; the 2FA request differs from this one
        // only here.
        data.add("txnfa_2023");
        // getStringExtra returns null when an extra is missing, and that null is sent as the
        // field's value.
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(isiris);
        //-----------------------------------key--------------------------------------//
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");

        //--------------------DATA SUBMIT-----------------------------------------------------------//
        new Thread() {
            @Override
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                try {
                    String result = obj.execute().get().toString();
                    showToast(result);
                    JSONObject jObj = new JSONObject(result);
                    // contains() accepts any code holding the character 1, such as "1" or "10".
                    // getString throws if ResponseCode is absent, which leads to the JSONException
                    // branch.
                    if (jObj.getString("ResponseCode").contains("1")) {

                        dialog.dismiss();
                        // The contains() test also covers the exact "Success" match, in any letter
                        // case.
                        if (jObj.optString("status").compareToIgnoreCase("Success") == 0 || jObj.optString("status").toLowerCase().contains("success")) {
                            String expirytime = jObj.optString("expirytime");
                            showToast("Toast " + jObj.optString("ResponseStatus"));

                            // show the authenticated screen and start the session countdown
                            showSuccessAuthonUI(expirytime);
                        } else {
                            showToast("Toast " + jObj.optString("ResponseStatus"));

                        }
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jObj.optString("ResponseStatus"));
                    }
                } catch (InterruptedException ex) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException ex) {

                    // A malformed response closes both this activity and fa with a generic
                    // message, still under RESULT_OK.
                    ex.printStackTrace();
                    // The launching intent is reused as the result, so its extras (token, lat,
                    // lon) go back together with "value".
                    Intent intentcb = getIntent();
                    intentcb.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intentcb);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }
    /************************* AGENT AUTH END*****************/


    public void showFailedMerchantAuth() {


        // The views may only be changed on the UI thread, and this is called from the request
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                merchantauth.setVisibility(View.VISIBLE);
                customerauth.setVisibility(View.GONE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.GONE);
                timercount.setText("");
                timercount.setVisibility(View.GONE);
                // Requires an earlier successful showSuccessAuthonUI, because myCountDownTimer is
                // only assigned there.
                myCountDownTimer.cancel();


            }
        });

    }


    /**
     * Shows the customer step and starts a countdown to the server's expiry time.
     */
    public void showSuccessAuthonUI(final String expirytime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);

                timercount.setVisibility(View.VISIBLE);

                // The current time is formatted and parsed back with the same pattern to drop
                // milliseconds. expirytime must use this pattern on the device's clock and default
                // time zone. For example, now 10:00:00 and expiry 10:02:30 gives 150000 ms.
                String timecurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = formatter.parse(timecurrent);

                    Date date2 = formatter.parse(expirytime);

                    long timetochek = date2.getTime() - date1.getTime();
                    // Converting milliseconds to milliseconds leaves the value unchanged, so timer
                    // equals timetochek.
                    long timer = TimeUnit.MILLISECONDS.toMillis(timetochek);
                    System.out.println("time=" + TimeUnit.MILLISECONDS.toMillis(timetochek));
                    // An expiry at or before now gives a non-positive duration, so the timer calls
                    // onFinish at once and the screen closes.
                    myCountDownTimer = new CountDownTimer(timer, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // 150000 ms gives 150 s, which is 2 min 30 s and shows as "02:30".
                            // 65000 ms shows as "01:05".
                            long finishedSeconds = millisUntilFinished / 1000;
                            long minutes = finishedSeconds / 60;
                            long seconds = finishedSeconds % 60;
                            if (seconds < 10) {
                                timercount.setText("0" + minutes + ":" + "0" + seconds);
                            } else {
                                timercount.setText("0" + minutes + ":" + seconds);
                            }

                        }

                        // Expiry closes only this activity, sets no result and leaves fa open.
                        public void onFinish() {


                            showToast("Toast Session Expired . Please try Again.");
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
     * Every path that finishes returns RESULT_OK, so only the "value" text tells success from
     * failure.
     */
    private void submit2FAData(String devicedata, String service) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_second_library));
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(isiris);
        //-----------------------------------key--------------------------------------//
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        //--------------------DATA SUBMIT-----------------------------------------------------------//
        new Thread() {
            @Override
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                try {
                    String result = obj.execute().get().toString();
                    showToast(result);
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("ResponseCode").contains("1")) {

                        dialog.dismiss();


                        // Success and failure differ only in which branch dismisses the dialog.
                        // Both send ResponseStatus back and finish this activity and fa.
                        Intent intentcb = getIntent();

                        intentcb.putExtra("value", jObj.optString("ResponseStatus"));

                        setResult(RESULT_OK, intentcb);
                        fa.finish();

                        finish();


                    } else {
                        dialog.dismiss();

                        Intent intentcb = getIntent();

                        intentcb.putExtra("value", jObj.optString("ResponseStatus"));

                        setResult(RESULT_OK, intentcb);
                        fa.finish();
                        finish();
                    }
                } catch (InterruptedException ex) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException ex) {

                    ex.printStackTrace();
                    Intent intentcb = getIntent();
                    intentcb.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intentcb);
                    fa.finish();
                    finish();


                }
            }
        }.start();
    }



    /**
     * The language comes from "langcodeaepslibe": 1 hi, 2 en, 3 bn, 4 ta, 5 te, and 6 speaks
     * nothing. Any other value, including a missing one, falls back to the code 1 prompt.
     */
    public void startRetailerSound() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {

                        try {

                            Handler m_handler = new Handler();
                            m_handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Speech only runs after a successful init. The null check
                                    // covers the field not yet holding the engine.
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0905\u0902\u0917\u0942\u0920\u093e \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);

                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("Retailer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0996\u09c1\u099a\u09b0\u09be \u09ac\u09bf\u0995\u09cd\u09b0\u09c7\u09a4\u09be \u0986\u09aa\u09a8\u09be\u09b0 \u09a5\u09be\u09ae\u09cd\u09ac \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09c1\u09a8", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0b9a\u0bbf\u0bb2\u0bcd\u0bb2\u0bb1\u0bc8 \u0bb5\u0bbf\u0bb1\u0bcd\u0baa\u0ba9\u0bc8\u0baf\u0bbe\u0bb3\u0bb0\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0b9f\u0bcd\u0b9f\u0bc8\u0bb5\u0bbf\u0bb0\u0bb2\u0bc8 \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c30\u0c3f\u0c1f\u0c48\u0c32\u0c30\u0c4d \u0c2e\u0c40 \u0c2c\u0c4a\u0c1f\u0c28\u0c35\u0c47\u0c32\u0c41\u0c28\u0c41 \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0) {
                                            // no voice prompt for this language


                                        } else {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0905\u0902\u0917\u0942\u0920\u093e \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);

                                        }

                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }


                        // Spins on the onInit thread until isSpeaking() returns false, and only
                        // then sets isSafeToDestroy.
                        while (mySpeakTextToSpeech.isSpeaking()) {
                        }
                        isSafeToDestroy = true;

                    }
                });


            }
        });

    }


}
