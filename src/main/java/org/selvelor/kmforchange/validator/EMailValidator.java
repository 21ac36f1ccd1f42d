/*
 * Validates input as an email address by passing a fixed pattern and the error message to the
 * regex validator base.
 */
package org.selvelor.kmforchange.validator;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

public class EMailValidator extends RegexpValidator {
    public static final String PATTERN_EMAIL =
            "^([a-zA-Z0-9_-])+([.]?[a-zA-Z0-9_\\-\\+]+)*@([a-zA-Z0-9-_]{2,}[.])+[a-zA-Z]{2,}$";

    public EMailValidator(String message) {
        super(message, PATTERN_EMAIL);
    }
}
