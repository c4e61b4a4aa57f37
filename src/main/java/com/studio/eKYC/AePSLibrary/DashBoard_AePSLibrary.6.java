package com.studio.eKYC.AePSLibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.R;
import java.util.Locale;

public class DashBoard_AePSLibrary extends AppCompatActivity {
    Context ctx = DashBoard_AePSLibrary.this;
    private TextToSpeech mySpeakTextToSpeech = null;
    private boolean isSafeToDestroy = false;
    SharedPreferences settings;

    /**
     * Speaks a thumb-scan prompt in the language stored under "langcodeaepslibe". The engine is
     * rebuilt on every call and replaces any earlier instance held in the field.
     */
    public void startCustomerSound() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        try {
                            new Handler().post(new Runnable() {
                                public void run() {
                                    // Speaks only once the engine reports SUCCESS. A failed init
                                    // leaves the prompt silent.
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        // Codes map as 1 Hindi, 2 English, 3 Bangla, 4 Tamil, 5
                                        // Telugu, 6 off. These must match the codes written by the
                                        // voice settings dialog.
                                        if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1")) == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            // QUEUE_ADD appends the prompt behind any utterance
                                            // still playing instead of cutting it off.
                                            mySpeakTextToSpeech.speak("कृपया ग्राहक अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("Customer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("গ্রাহক আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("வாடிக்கையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("దయచేసి కస్టమర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6")) == 0) {
                                            // Voice alerts switched off: nothing is spoken
                                        } else {
                                            // Any other stored value, including an empty or
                                            // missing key, falls back to the Hindi prompt.
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("कृपया ग्राहक अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }

                        while (mySpeakTextToSpeech.isSpeaking()) {
                            continue;
                        }
                        isSafeToDestroy = true;
                    }
                });
            }
        });
    }

    //ВЫБОР ПУНКТА МЕНЮ
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both branches still defer to the superclass. The voice-settings item only adds the
        // dialog on top of that.
        if (item.getItemId() == R.id.withhist) {
            showBottomDialogforVoiceSetting();
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //СОЗДАНИЕ МЕНЮ
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_aepslib, menu);
        return true;
    }

    /**
     * Bottom sheet for choosing the voice prompt language, or turning prompts off. Picking an
     * option saves it and closes the sheet.
     */
    private void showBottomDialogforVoiceSetting() {
        // Bottom Dialog menu Begin...................
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DashBoard_AePSLibrary.this, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforlib, null));
                RadioGroup rgrouplang = (RadioGroup) mBottomSheetDialog.findViewById(R.id.rgrouplang);
                RadioButton hindilang = (RadioButton) mBottomSheetDialog.findViewById(R.id.hindilang);
                RadioButton englishlang = (RadioButton) mBottomSheetDialog.findViewById(R.id.englishlang);
                RadioButton banglalang = (RadioButton) mBottomSheetDialog.findViewById(R.id.banglalang);
                RadioButton tamillang = (RadioButton) mBottomSheetDialog.findViewById(R.id.tamillang);
                RadioButton telugulang = (RadioButton) mBottomSheetDialog.findViewById(R.id.telugulang);
                RadioButton offvoicealert = (RadioButton) mBottomSheetDialog.findViewById(R.id.offvoicealert);

                // Pre-selects the saved choice. As in the speech code, an unknown or empty code
                // shows Hindi as selected.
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

                // The listener is attached only after the initial check above, so the
                // pre-selection neither saves a preference nor dismisses the sheet. Re-tapping the
                // already checked option fires no change, so the sheet stays open.
                rgrouplang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rgroup, int checkid) {
                        // Each option closes the sheet before saving. The code passed here must
                        // stay in step with the codes read in startCustomerSound and in the
                        // pre-selection above.
                        if (checkid == R.id.hindilang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (checkid == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (checkid == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (checkid == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (checkid == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (checkid == R.id.offvoicealert) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("OffVoice", "6");
                        }
                    }
                });

                // The sheet can be closed with back or an outside tap, which leaves the stored
                // preference unchanged.
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();
            }
        });
    }

    /**
     * Stores the numeric code, which drives the speech, together with a readable label under
     * "voicelang".
     */
    private void submitLangPreference(final String preference, final String langcode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Writes to the "ekycLoginDevice" preferences file in private mode.
                SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", preference);
                // commit() writes synchronously, so the new code is on disk before the next prompt
                // is built.
                editor.commit();
            }
        });
    }

}
