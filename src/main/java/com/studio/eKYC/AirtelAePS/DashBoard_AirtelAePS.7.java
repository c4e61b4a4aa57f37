package com.studio.eKYC.AirtelAePS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.studio.eKYC.AdharUtility.model.CustOpts;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.Param;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.WebService.OkhttpPost;

import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Screen for the daily AePS authentication step. It switches between the merchant and customer
 * auth panels, submits captured PID data, counts down to the session expiry and plays a spoken
 * scan prompt.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    private Serializer serializer = null;

    String ftypeString = "2", ap_2fa = "", aeps_2fa = "";

    LinearLayout merchantauth,customerauth,remaintimelinear;
    CountDownTimer myCountDownTimer;

    Button proceed;
    TextView timercount;
    SharedPreferences settings;


    /**
     * Opens the store listing for package pack on the UI thread. If no app handles the market:
     * URI, the exception is only logged and the user sees nothing.
     */
    private void DownloadApplicationforBottomDialogforaadharfacerd( final String pack)
    {
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Intent dialogintent= null;
                try
                {
                    dialogintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pack));
                    startActivity(dialogintent);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    anfe.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the PidOptions XML for a face capture request. It returns null on any failure, so
     * callers must check for null before passing it on.
     */
    private String getPIDOptionsforFaceRD() {
        try
        {
            Opts opts = new Opts();
            opts.fCount = "";
            if (ftypeString.compareToIgnoreCase("") == 0) {
                opts.fType = "";
            } else {
                opts.fType = "";
            }
            opts.iCount = "";
            opts.iType = "";
            opts.pCount = "";
            opts.pType = "";
            opts.format = "";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "";
            opts.wadh = "";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            pidOptions.env = "P";
            CustOpts customOpts = new CustOpts();
            List<Param> paramList = new ArrayList<>();
            Param param = new Param();
            param.name = "txnId";
            // The current time in milliseconds is used as txnId, so each call produces a different
            // id.
            param.value = String.valueOf(System.currentTimeMillis());
            paramList.add(param);
            param = new Param();
            param.name = "purpose";
            param.value = "auth";
            paramList.add(param);
            param = new Param();
            param.name = "language";
            param.value = "en";
            paramList.add(param);
            customOpts.params = paramList;
            pidOptions.CustOpts = customOpts;

            // This local Persister shadows the serializer field, which stays null.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return null;
    }


    /**
     * Shows only the merchant panel, clears the timer text and stops the countdown. It reads
     * myCountDownTimer, which is only assigned in showSuccessAuthonUI.
     */
    public void showFailedMerchantAuth(){
        this.runOnUiThread(new Runnable() {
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
     * Shows the customer panel and counts down to expirytime. expirytime must match "yyyy-MM-dd
     * HH:mm:ss" in the device's default time zone. If parsing fails, the error is only logged and
     * no timer starts.
     */
    public void showSuccessAuthonUI(String expirytime){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);

                timercount.setVisibility(View.VISIBLE);
                String start_date = "";

                SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting now and parsing it back drops the milliseconds, so diff is a whole
                // number of seconds. For example, a 10:00:00 start and a 10:05:30 expiry give
                // 330000 ms.
                start_date = dates.format(new Date());

                Date d1 = null;
                Date d2 = null;

                try {
                    d1 = dates.parse(start_date);
                    d2 = dates.parse(expirytime);

                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // Converting milliseconds to milliseconds returns diff unchanged.
                    long millis = TimeUnit.MILLISECONDS.toMillis(diff);
                    System.out.println("time="+ TimeUnit.MILLISECONDS.toMillis(diff));
                    myCountDownTimer = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Remaining time is floored to whole seconds. For example, 95000 ms
                            // shows "01:35" and 65000 ms shows "01:05".
                            long totalSeconds = millisUntilFinished / 1000;

                            long elapsedMinutes = totalSeconds / 60;
                            long elapsedSeconds = totalSeconds % 60;
                            if (elapsedSeconds < 10) {
                                timercount.setText("0" + elapsedMinutes + ":" + "0" + elapsedSeconds);
                            } else {
                                timercount.setText("0" + elapsedMinutes + ":" + elapsedSeconds);

                            }

                        }

                        @Override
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

    private Dialog dialog;

    /**
     * Posts the daily 2FA request off the UI thread. The token, lat and lon values come from the
     * launching intent's extras, and biotype comes from the field. dialog must already exist,
     * because it is shown before the request is built.
     */
    private void submit2FAData(String devicedata,String service) {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary paramlibe = new AirtelAePSModelLibrary();
        paramlibe.setAction("submitdailyauth");
        paramlibe.setToken(getIntent().getStringExtra("token"));
        paramlibe.setChannel("APP");
        paramlibe.setPiddata(devicedata);
        paramlibe.setLat(getIntent().getStringExtra("lat"));
        paramlibe.setLon(getIntent().getStringExtra("lon"));
        paramlibe.setBiotype(biotype);
        final String jsonString = gson.toJson(paramlibe);

        System.out.println("request" + jsonString);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    String jsonresponString = OkhttpPost.postAirtelAePS(jsonString);
                    System.out.println("response is" + jsonresponString);
                    showToast(jsonresponString);

                    JSONObject jsonObject = new JSONObject(jsonresponString);
                    // Any ResponseCode containing the character "1" takes this branch and marks
                    // both 2FA flags as "1". Every other code keeps the flags unchanged.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        aeps_2fa = "1";
                        ap_2fa = "1";
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jsonObject.optString("ResponseStatus"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };
        thread.start();

    }

    private TextToSpeech mySpeakTextToSpeech = null;

    /**
     * Sent unchanged as the biotype of the 2FA request.
     */
    String biotype = "0";


    /**
     * Set to true by startRetailerSound once the engine stops reporting speech.
     */
    private boolean isSafeToDestroy = false;

    /**
     * Creates a TextToSpeech engine and asks the retailer to scan a thumb. The language comes from
     * the "langcodeaepslibe" preference: 1 is Hindi, 2 English, 3 Bengali, 4 Tamil and 5 Telugu.
     * Code 6 plays nothing, and any other or missing value falls back to Hindi.
     */
    public void startRetailerSound() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        try {
                            // The Handler binds to the looper of the thread running onInit, so the
                            // prompt runs as a later message on that thread.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Prompts are spoken only if init succeeded and the engine
                                    // reference is still set.
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("कृपया रिटेलर अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("Retailer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("খুচরা বিক্রেতা আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("சில்லறை விற்பனையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("దయచేసి రిటైలర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0) {
                                            // language code 6 plays no prompt
                                        } else {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("कृपया रिटेलर अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        }

                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }
                        // Spins until the engine no longer reports speaking, then marks the
                        // activity as safe to destroy.
                        while (mySpeakTextToSpeech.isSpeaking()) {
                        }
                        isSafeToDestroy = true;
                    }
                });
            }
        });
    }




}
