/*
 * Calls the email, length and not-empty validators directly on sample strings, each built with an
 * empty first argument, and checks which inputs each accepts.
 */
package org.selvelor.kmforchange.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The form fields' validators.
 */
public class ValidatorsTest {

    @Test
    public void emailNeedsNameDomainAndExtension() {
        EMailValidator email = new EMailValidator("");
        assertTrue(email.isValid("alice.martin+run@acme-group.example", false));
        assertFalse(email.isValid("alice@example", false));
        assertFalse(email.isValid("alice.example.com", false));
        assertFalse(email.isValid("alice@@example.com", false));
    }

    @Test
    public void lengthBoundsAreInclusive() {
        // With bounds 6 and 8, lengths 6 and 8 pass while 5 and 9 fail.
        LengthValidator length = new LengthValidator("", 6, 8);
        assertFalse(length.isValid("12345", false));
        assertTrue(length.isValid("123456", false));
        assertTrue(length.isValid("12345678", false));
        assertFalse(length.isValid("123456789", false));
        assertFalse(new NotEmptyValidator("").isValid("", true));
    }
}
