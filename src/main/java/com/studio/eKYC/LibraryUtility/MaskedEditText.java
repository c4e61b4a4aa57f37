/*
 * Regroups the Aadhaar field after every edit. The text watcher reads the whole text, keeps the
 * digits, cuts them to 12 and writes them back with a dash before every fourth digit. Typing,
 * deleting and pasting all end in the same grouped form.
 */
package com.studio.eKYC.LibraryUtility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Aadhaar number field: keeps at most 12 digits and shows them grouped as ####-####-####.
 * getText() returns the grouped text; callers strip the '-'.
 */
public class MaskedEditText extends EditText {

    /**
     * True only while the watcher writes its own result back, so the nested afterTextChanged call
     * that replace() causes returns at once.
     */
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Old dashes are dropped with everything else, so groups are rebuilt from the
                // digits alone: "1234-56" plus a typed 7 gives "1234567", then "1234-567".
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 12) {
                    digits = digits.substring(0, 12);
                }
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A dash goes before index 4 and index 8, so 12 digits give 14 characters.
                    if (i > 0 && i % 4 == 0) {
                        grouped.append('-');
                    }
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
