/*
 * Shows the offline bill-payment terms in Hindi or English, and lets the user continue to
 * OffineBillPayMain only once the checkbox of the visible language is ticked. Two tab buttons swap
 * which language panel, checkbox and submit button are shown. onCreate fills both panels' text up
 * front, so switching tabs only changes visibility and colors. Each language has its own checkbox,
 * so ticking the Hindi box does not enable the English submit button, and the reverse.
 */
package com.TorriRo.OfflineBillPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.R;

public class OfflineTermsandcondition extends AppCompatActivity {

    /**
     * Each pair holds one control per language: inhindi and inenglish are the tab buttons, submit
     * belongs to the Hindi panel and submit1 to the English one.
     */
    Button inhindi, inenglish, submit, submit1;
    TextView textHindi, noteHindi, textEnglish, noteEnglish;
    /**
     * terms gates submit and termsEnglish gates submit1; nothing here links the two boxes, so each
     * must be ticked on its own tab.
     */
    CheckBox terms,termsEnglish;
    LinearLayout inhindiLinear,inEnglishLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_termsandcondition);
        getSupportActionBar().setTitle("Terms and Conditions");

        inhindi = findViewById(R.id.inhindi);
        inenglish = findViewById(R.id.inenglish);

        inhindiLinear = findViewById(R.id.inhindiLinear);
        inEnglishLinear = findViewById(R.id.inEnglishLinear);


        textHindi = findViewById(R.id.textHindi);
        noteHindi = findViewById(R.id.noteHindi);

        textEnglish = findViewById(R.id.textEnglish);
        noteEnglish = findViewById(R.id.noteEnglish);

        submit = findViewById(R.id.submit);
        submit1 = findViewById(R.id.submit1);


        terms = findViewById(R.id.terms);
        termsEnglish = findViewById(R.id.termsEnglish);

        // The Hindi tab highlights itself in the primary color and grays the other tab. It shows
        // the Hindi panel with its submit button and hides the English ones, so only one submit
        // button is visible at a time.
        inhindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inhindi.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                inhindi.setTextColor(getResources().getColor(R.color.white));
                inenglish.setBackgroundColor(getResources().getColor(R.color.gray));
                inenglish.setTextColor(getResources().getColor(R.color.black));

                inhindiLinear.setVisibility(View.VISIBLE);
                inEnglishLinear.setVisibility(View.GONE);
                submit1.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
            }
        });

        // This mirrors the Hindi tab handler, and the two must be kept in step. If either forgets
        // to hide a panel or a submit button, both languages' controls could show at once.
        inenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inenglish.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                inenglish.setTextColor(getResources().getColor(R.color.white));
                inhindi.setBackgroundColor(getResources().getColor(R.color.gray));
                inhindi.setTextColor(getResources().getColor(R.color.black));

                inEnglishLinear.setVisibility(View.VISIBLE);
                inhindiLinear.setVisibility(View.GONE);
                submit1.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);

            }
        });

        // Both panels are filled once here, so their text is ready before either tab is chosen.
        HindiTexts();
        EnglishText();

        // If the Hindi checkbox is not ticked, this only shows a toast and the user stays on this
        // screen.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!terms.isChecked()){
                    Toast.makeText(OfflineTermsandcondition.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(OfflineTermsandcondition.this, OffineBillPayMain.class));
                    // Finishing removes this screen from the back stack, so pressing Back on the
                    // bill-pay screen does not return to the terms.
                    OfflineTermsandcondition.this.finish();
                }
            }
        });

        // This follows the same rule as the Hindi submit, but it checks termsEnglish instead.
        submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!termsEnglish.isChecked()){
                    Toast.makeText(OfflineTermsandcondition.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(OfflineTermsandcondition.this, OffineBillPayMain.class));
                    OfflineTermsandcondition.this.finish();
                }
            }
        });
    }

    /**
     * The text goes through Html.fromHtml so that the <br> tags in the notes become line breaks
     * instead of literal text.
     */
    private void HindiTexts() {
        //Setting the Hindi Text and Note
        String text = "उपयोग की शर्तें";
        textHindi.setText(Html.fromHtml(text));

        // Each numbered item starts with a double <br>, which leaves a blank line between items.
        // The single <br> at the start and end pads the list at the top and bottom.
        String note = "<br>1. इस बिल का भुगतान अगले 24 घंटों के भीतर किया जाएगा। इसलिए कृपया ऐसे बिलों का भुगतान करने से बचें जिनकी देय तिथि आज है।" +
                "<br><br>2. राशि या अमान्य बिल जानकारी या सेवा प्रदाता के काम न करने की स्थिति में ... बिल आपके वॉलेट में वापस कर दिया जाएगा (24 घंटे के भीतर)" +
                "<br><br>3. सेवा प्रदाता या बिलर को बिलर वेबसाइट/पोर्टल पर बिल अपडेट करने में 24 से 72 घंटे लग सकते हैं।" +
                "<br><br>4. इस पोर्टल पर बिल की गलत जानकारी देने के लिए एजेंट/ग्राहक जिम्मेदार होंगे।" +
                "<br><br>5. इसके अलावा बिल संबंधी अन्य सभी मुद्दों के लिए बिलर नीति सभी के लिए स्वीकार्य होगी।" +
                "<br><br>6. कमीशन दिन के अंत या आधी रात तक जमा किया जाएगा।" +
                "<br>";
        noteHindi.setText(Html.fromHtml(note));

    }
    /**
     * This fills the English panel with the same structure as HindiTexts.
     */
    private void EnglishText() {
         //Setting the English Text and Note

        String textenglish = "Terms of USE";
        textEnglish.setText(Html.fromHtml(textenglish));

        // The numbering and break layout match the Hindi note, so an edit to one list needs the
        // same change in the other for both tabs to stay consistent.
        String noteenglish = "<br>1. This Bill would be paid within next 24 hours. So please avoid paying such bills which have today’s due date." +
                "<br><br>2. In case of mismatch in amount or invalid bill information OR service provider is not working…bill would be refunded in your wallet (within 24 hours)" +
                "<br><br>3. The service provider OR Biller may take 24 to 72 hours to update the bill on biller website/portal." +
                "<br><br>4. Agent /customer would be responsible for submitting wrong information of bill at this portal." +
                "<br><br>5. Further for all other bill related issues biller policy would be acceptable for all." +
                "<br><br>6. Commission Would be credited by End of the day OR Midnight." +
                "<br>";
        noteEnglish.setText(Html.fromHtml(noteenglish));

    }
}
