/*
 * Accepts text only when its length lies within bounds fixed at construction.
 */
package org.selvelor.kmforchange.validator;

import com.rengwuxian.materialedittext.validation.METValidator;

public class LengthValidator extends METValidator {

    private final int mMinLength;
    private final int mMaxLength;

    public LengthValidator(String message, int minLength, int maxLength) {
        super(message);
        mMinLength = minLength;
        mMaxLength = maxLength;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        // Both bounds are inclusive, so with min 3 and max 5, lengths 3 through 5 pass; the
        // isEmpty flag is ignored.
        return text.length() >= mMinLength && text.length() <= mMaxLength;
    }

}
