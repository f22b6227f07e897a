package com.veldavia.yianshi.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 货币金额输入限制的filter
 */
public class DecimalDigitsInputFilter implements InputFilter {

    /**
     * Both limits count characters: decimalDigits for the part after the separator, integerBits
     * for the part before it.
     */
    private final int decimalDigits;
    private final int integerBits;

    public DecimalDigitsInputFilter(int decimalDigits, int integerBits) {
        this.decimalDigits = decimalDigits;
        this.integerBits = integerBits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // The first '.' or ',' in the current text counts as the decimal separator.
        int dlen = dest.length();
        int dotPos = -1;
        for (int i = 0; i < dlen; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // protects against many dots
            if (source.equals(".") || source.equals(","))
            {
                return "";
            }
            // if the text is entered before the dot
            if (dend <= dotPos) {
                // The edit falls in the integer part, which is refused when it would make that part
                // longer than integerBits.
                if (dotPos - (dend - dstart) + (end - start) > integerBits) {
                    return "";
                }
                return null;
            }
            // This count includes the separator, so "12.3" gives 2 and with decimalDigits 2 still
            // takes one more digit, while "12.34" gives 3 and is refused.
            if (dlen - dotPos > decimalDigits) {
                return "";
            }
        }
        else
        {
            if (source.length() == 1 && (source.charAt(0) == '.' || source.charAt(0) == ','))
            {
                return null;
            }
            // The integer part of the text after the insertion is checked, so with integerBits 3
            // the text "123" takes no more digits, while "12.5" is still taken whole.
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dlen);
            if (text.split("[.,]", -1)[0].length() > integerBits)
            {
                return "";
            }
        }
        return null;
    }

}
