package com.studio.eKYC;

/**
 * Masks a number for display: in the mask 'A' shows the next character, the separator is
 * written as it is, and any other mask character is written in place of the next character.
 * new Maskformatter("AAXX-XXXX-AAAA", '-').format("123456789012") gives "12XX-XXXX-9012".
 * Output stops when the input runs out, so "" gives "".
 */
public class Maskformatter {

    private final String mask;
    private final char separator;

    public Maskformatter(String mask, char separator) {
        this.mask = mask;
        this.separator = separator;
    }

    public String format(String text) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (int m = 0; m < mask.length() && i < text.length(); m++) {
            char c = mask.charAt(m);
            if (c == separator) {
                out.append(separator);
            } else if (c == 'A') {
                out.append(text.charAt(i++));
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
