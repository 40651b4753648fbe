package com.velnevia.mlgb.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a money input to an amount no greater than the maximum, with at most two decimals.
 */
public final class EditInputFilter implements InputFilter {
    private final double max;

    public EditInputFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Refusing an insertion or replacement keeps the text as it was; a deletion (empty
        // source) goes through.
        if (!result.matches("\\d+(\\.\\d{0,2})?") || Double.parseDouble(result) > max) {
            return start == end ? "" : dest.subSequence(dstart, dend);
        }
        return null;
    }
}
