/*
 * Checks the Aadhaar number helpers under Robolectric: the Verhoeff check-digit test, the field
 * that groups digits as they are set, and the mask that hides the middle digits for display.
 */
package com.studio.eKYC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.studio.eKYC.LibraryUtility.MaskedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AadhaarNumberTest {

    @Test
    public void verhoeffAcceptsOnlyAValidCheckDigit() {
        assertTrue(Verhoeff.validateVerhoeff("234567890124"));
        // Changing only the last digit fails the check, and so does swapping the adjacent 4 and 5
        // on the next line; a dash is not a digit, so the last case fails too.
        assertFalse(Verhoeff.validateVerhoeff("234567890125"));
        assertFalse(Verhoeff.validateVerhoeff("243567890124"));
        assertFalse(Verhoeff.validateVerhoeff("2345-6789012"));
    }

    @Test
    public void numberIsGroupedInTheFieldAndMaskedForDisplay() {
        MaskedEditText field = new MaskedEditText(RuntimeEnvironment.getApplication());
        // Thirteen digits go in, but only twelve come back, grouped in fours.
        field.setText("2345678901249");
        assertEquals("2345-6789-0124", field.getText().toString());

        Maskformatter mask = new Maskformatter("AAXX-XXXX-AAAA", '-');
        // As asserted, A positions keep their digit and X positions show X; empty input gives
        // empty output.
        assertEquals("23XX-XXXX-0124", mask.format("234567890124"));
        assertEquals("", mask.format(""));
    }
}
