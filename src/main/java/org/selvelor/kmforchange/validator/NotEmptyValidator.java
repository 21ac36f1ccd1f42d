/*
 * Rejects text that has no characters, while whitespace-only input still passes.
 */
package org.selvelor.kmforchange.validator;

import com.rengwuxian.materialedittext.validation.METValidator;

public class NotEmptyValidator extends METValidator {

    public NotEmptyValidator(String message) {
        super(message);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        // Decides from the text's own length rather than the isEmpty flag.
        return text.length() > 0;
    }

}
