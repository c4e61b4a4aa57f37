package com.studio.eKYC.AirtelAePS;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.studio.eKYC.R;
import com.studio.eKYC.WebService.OkhttpPost;

import java.io.IOException;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen loads the agent's AePS and Aadhaar Pay limits from the server and starts daily 2FA
 * when it is due. It also holds the voice-prompt language setting used for the customer thumb-scan
 * prompt.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {
    private TextToSpeech mySpeakTextToSpeech=null;
    SharedPreferences settings;
    String ap_2fa="",aeps_2fa="";

    public void startCustomerSound()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // A new engine is created on each call, and its onInit callback chooses the prompt
                // from the stored language code.
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(),
                        new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(final int status)
                            {
                                try {
                                    // The Handler binds to the looper of the thread running
                                    // onInit, and speech starts only when the posted runnable
                                    // executes.
                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            if (mySpeakTextToSpeech != null) {
                                                // If the engine failed to initialise, nothing is
                                                // spoken and no language is set.
                                                if (status==TextToSpeech.SUCCESS)
                                                {
                                                    // The language codes "1" to "6" stored under
                                                    // "langcodeaepslibe" must match the codes written by
                                                    // the radio listener in
                                                    // showBottomDialogforVoiceSetting. "1" is Hindi, "2"
                                                    // English, "3" Bangla, "4" Tamil, "5" Telugu and "6"
                                                    // silence.
                                                    if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        // QUEUE_ADD appends to anything already queued on
                                                        // this engine instead of cutting it off.
                                                        mySpeakTextToSpeech.
                                                                speak("कृपया ग्राहक अपना अंगूठा स्कैन करें",
                                                                        TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("Customer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("গ্রাহক আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("வாடிக்கையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("దయచేసి కస్టమర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0)
                                                    {
                                                        // "6" means voice alerts are off
                                                    }
                                                    else
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.
                                                                speak("कृपया ग्राहक अपना अंगूठा स्कैन करें",
                                                                        TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                catch (Exception e2) {
                                    System.out.print("Error handling TextToSpeech GCM notification "+e2.getMessage());
                                }
                                while (mySpeakTextToSpeech.isSpeaking());
                                // This is reached once isSpeaking reports false on this engine.
                                isSafeToDestroy = true;
                            }
                        }
                );
            }
        });
    }

    private boolean isSafeToDestroy;

    private void getNameByAdhar()
    {

    }

    private void submitLangPreference(final String preference, final String langcode)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // This writes to the "ekycLoginDevice" preference file in private mode.
                SharedPreferences pref_settings = ctx.getSharedPreferences("ekycLoginDevice", 0);
                SharedPreferences.Editor editor = pref_settings.edit();
                // "langcodeaepslibe" holds the numeric code that the speech and settings code
                // compare against. "voicelang" holds the readable name.
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", preference);
                // commit() writes synchronously, so the new code is stored before this runnable
                // returns.
                editor.commit();
            }
        });
    }

    private void showBottomDialogforVoiceSetting()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // The sheet is cancelable, so closing it without a choice leaves the stored
                // preference unchanged.
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DashBoard_AirtelAePS.this, R.style.BottomDialog_Lib);
                View sheetView = DashBoard_AirtelAePS.this.getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforairtel, null);
                mBottomSheetDialog.setContentView(sheetView);

                final RadioGroup rga=(RadioGroup)mBottomSheetDialog.findViewById(R.id.rgrouplang);
                final RadioButton hindi=(RadioButton)mBottomSheetDialog.findViewById(R.id.hindilang);
                RadioButton english=(RadioButton)mBottomSheetDialog.findViewById(R.id.englishlang);
                RadioButton bangla=(RadioButton)mBottomSheetDialog.findViewById(R.id.banglalang);
                RadioButton tamil=(RadioButton)mBottomSheetDialog.findViewById(R.id.tamillang);
                RadioButton telugu=(RadioButton)mBottomSheetDialog.findViewById(R.id.telugulang);
                RadioButton offvoice=(RadioButton)mBottomSheetDialog.findViewById(R.id.offvoicealert);

                if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("1")==0)
                {
                    hindi.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("2")==0)
                {
                    english.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("3")==0)
                {
                    bangla.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("4")==0)
                {
                    tamil.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("5")==0)
                {
                    telugu.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("6")==0)
                {
                    offvoice.setChecked(true);
                }
                else
                {
                    hindi.setChecked(true);
                }

                // The listener is attached only after the stored choice is pre-checked, so that
                // setChecked does not fire onCheckedChanged, which would save the preference again
                // and dismiss the sheet before it is shown.
                rga.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i)
                    {
                        if (i == R.id.hindilang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (i == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (i == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (i == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (i == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (i == R.id.offvoicealert) {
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

    private Dialog dialog;

    private void callAirtelAePSAPI()
    {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary model = new AirtelAePSModelLibrary();
        model.setAction("loadagent");
        // The token comes from the launching Intent's "token" extra. If the extra is absent, the
        // field is null in the serialised model.
        model.setToken(getIntent().getStringExtra("token"));
        model.setChannel("APP");
        // The request body is serialised before the thread starts, so the thread only sends a
        // fixed string.
        final String jsonString = gson.toJson(model);

        // The POST runs off the main thread. The progress dialog shown above stays up until one of
        // the branches below dismisses it.
        Thread networkCheck = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    final String jsonString2= OkhttpPost.postAirtelAePS(jsonString);

                    // Only the first element of the ResponseData array is read, so an empty array
                    // or a missing key throws JSONException.
                    final JSONObject jObj=new JSONObject(jsonString2)
                            .getJSONArray("ResponseData").getJSONObject(0);

                    // ResponseCode "1" is the only success value. Any other code, including a
                    // missing one, shows ResponseStatus and closes the screen.
                    if (jObj.optString("ResponseCode").compareToIgnoreCase("1")==0)
                    {
                        dialog.dismiss();
                        // The limit TextViews and the flags are updated on the UI thread because
                        // this callback runs on the network thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each limit is shown with the R.string.rs prefix in front of the
                                // raw server value, without any number formatting.
                                aepslimit.setText(getString(R.string.rs)+jObj.optString("aepslimit"));
                                aadharpaylimit.setText(getString(R.string.rs)+jObj.optString("aadharpaylimit"));

                                // Both 2FA flags come from the same "dailyfa" field. A value of
                                // "0" starts the daily authentication; any other value, including
                                // empty, skips it.
                                aeps_2fa=jObj.optString("dailyfa");
                                ap_2fa=jObj.optString("dailyfa");

                                if (aeps_2fa.compareToIgnoreCase("0")==0)
                                {
                                    // Daily two-factor authentication not done yet
                                    start2FA();
                                }
                            }
                        });
                    }
                    else
                    {
                        dialog.dismiss();
                        showToast("Toast "+jObj.optString("ResponseStatus"));
                        finish();
                    }
                }
                catch (IOException e)
                {
                    dialog.dismiss();
                    e.printStackTrace();
                }

                catch (JSONException e)
                {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        networkCheck.start();
    }

    /**
     * This is the Activity itself, captured when the field is initialised.
     */
    Context ctx = this;
    TextView aepslimit,aadharpaylimit;


    private void submitAgentAuth(final String devicedata, final String service)
    {

    }

}
