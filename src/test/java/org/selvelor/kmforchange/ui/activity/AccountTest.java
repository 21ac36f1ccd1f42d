/*
 * Drives the account screens of the app end to end on a simulated device against a fake server,
 * covering sign up, log in and its refusals, the forgotten password form, an expired session and
 * log out. Private helpers open the splash screen, fill the forms and read field errors. Each test
 * taps through the UI with `device`, then checks both what the screen shows and the state the
 * server recorded: users, mails, sessions and the Strava link. The helpers mark the first launch
 * done before starting the app.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.query.GroupsQuery;
import org.selvelor.kmforchange.data.query.RunQuery;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.PreferencesManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * J3 sign up, J4 log in (refusals, forgotten password, session expired) and J5 log out.
 */
public class AccountTest extends AppTestCase {

    /**
     * Resolves a string resource through the app, so assertions compare against the same text the
     * screens show.
     */
    private String text(int id) {
        return device.app().getString(id);
    }

    /**
     * Returns null when the field shows no error, so `assertNull` can confirm that a field passed
     * its checks. The checkbox label is also read as a `TextView`.
     */
    private String errorOf(String field) {
        CharSequence error = ((TextView) device.find(field)).getError();
        return error == null ? null : error.toString();
    }

    private void openSignup() {
        PreferencesManager.setFirstLaunchDone();
        device.start();
        // The two-second wait comes before the tap on the splash screen button; `openLogin` and
        // the log-out test wait the same way.
        device.waitSeconds(2);
        device.tap("splashscreen_signup_button");
    }

    private void fillSignup(String email, String password) {
        device.type("signup_firstname_edittext", "Erin");
        device.type("signup_lastname_edittext", "Example");
        device.type("signup_email_edittext", email);
        device.type("signup_password_edittext", password);
        // Tapping toggles the terms checkbox, so calling this twice in one test would leave it
        // unticked.
        device.tap("signup_cgu_checkbox");
    }

    /** Signed in, with the work the login starts done (a cold start may pause between its calls). */
    private void signIn(String email, String password) {
        startSignedIn(email, password);
        device.waitSeconds(1);
    }

    private void openLogin() {
        PreferencesManager.setFirstLaunchDone();
        device.start();
        device.waitSeconds(2);
        device.tap("splashscreen_login_button");
    }

    private void logIn(String email, String password) {
        device.type("login_email_edittext", email);
        device.type("login_password_edittext", password);
        device.tap("login_login_button");
    }

    @Test
    public void signUpConfirmByMailThenLogIn() throws Exception {
        openSignup();
        fillSignup("erin@example.com", "secret9");
        device.tap("signup_create_button");
        assertTrue(device.isShowing("An email has been sent to erin@example.com. Click the link in it to confirm."));
        // The server stored the country that the signup sent for the new user.
        assertEquals("US", server.state().user("erin@example.com").country);

        device.tap("signup_registered_resend_activation_mail_textview");
        assertTrue(device.isShowing(text(R.string.alert_activation_mail_sent)));
        // Two mails: the one sent at signup and the one resent by the tap.
        assertEquals(2, server.state().mails().size());

        device.tap("signup_registered_start_button");
        assertTrue(device.top() instanceof LoginActivity);
        logIn("erin@example.com", "secret9");
        // Login is refused until the confirmation link has been followed.
        assertTrue(device.isShowing(text(R.string.screen_login_email_not_validated_popup_title)));
        device.back();

        // Opening the mailed link confirms the address on the fake server. The login form still
        // holds the email and password, so only the button is tapped again.
        HttpURLConnection link = (HttpURLConnection) new URL(server.state().lastMailTo("erin@example.com").link()).openConnection();
        assertEquals(200, link.getResponseCode());
        device.tap("login_login_button");
        device.waitSeconds(1);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void aFailedResendOfTheActivationMailIsNotToldAsSent() {
        openSignup();
        fillSignup("erin@example.com", "secret9");
        device.tap("signup_create_button");
        // The server is down only around the resend tap; `finally` brings it back even if the tap
        // throws.
        server.down(true);
        try {
            device.tap("signup_registered_resend_activation_mail_textview");
        } finally {
            server.down(false);
        }
        assertFalse(device.isShowing(text(R.string.alert_activation_mail_sent)));
        assertTrue(device.isShowing(text(R.string.error_ws_generic)));
        // The failure is shown as an error message, not as an open dialog.
        assertNull(device.openDialog());
    }

    @Test
    public void signupFormChecksFieldsAndOpensLegalPages() {
        openSignup();
        assertFalse(device.isShowing("signup_code_edittext"));
        device.tap("signup_create_button");
        // With every field empty, each mandatory field, the checkbox label included, carries the
        // mandatory-field error. The field name is the assertion message, so a failure names the
        // field.
        for (String field : new String[]{"signup_firstname_edittext", "signup_lastname_edittext", "signup_email_edittext", "signup_password_edittext", "signup_cgu_checkbox_label"}) {
            assertEquals(field, text(R.string.error_mandatory_field), errorOf(field));
        }

        // "erin@example" has no dot after the @ and fails the email check, and "12345" fails the
        // length check. Ticking the checkbox clears its error.
        fillSignup("erin@example", "12345");
        device.tap("signup_create_button");
        assertEquals(text(R.string.error_email_not_valid), errorOf("signup_email_edittext"));
        assertEquals(text(R.string.error_length_not_valid), errorOf("signup_password_edittext"));
        assertNull(errorOf("signup_cgu_checkbox_label"));
        // The form was refused in the app, so the server sent no mail.
        assertTrue(server.state().mails().isEmpty());

        // The legal links are tapped by their visible text.
        device.tap("terms of use");
        assertTrue(device.top() instanceof WebViewActivity);
        device.back();
        device.tap("privacy policy");
        assertTrue(device.isShowing(text(R.string.webview_title_privacy_policy)));
    }

    @Test
    public void signupRefusesUsedEmailAndOfflineOpensSettings() {
        openSignup();
        fillSignup("alice@example.com", "secret9");
        device.tap("signup_create_button");
        assertTrue(device.isShowing(text(R.string.screen_signup_email_already_used_popup_message)));
        device.back();

        // Clearing the active network makes the app see no connection when the form is
        // resubmitted.
        shadowOf(device.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        device.tap("signup_create_button");
        assertTrue(device.isShowing(text(R.string.error_no_network)));
        device.tap("OK");
        // Tapping OK launches the system settings; its intent is the last one recorded in
        // `device.outside`.
        assertEquals(Settings.ACTION_SETTINGS, device.outside.get(device.outside.size() - 1).getAction());
    }

    @Test
    public void logInStoresSettingsAndCompanyGroups() {
        signIn("alice@example.com", "password1");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("Alice", PreferencesManager.getUserFirstname());
        assertTrue(PreferencesManager.hasUserCompanyId());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertFalse(GroupsQuery.getGroups(realm).isEmpty());
            // Groups and their members were stored in Realm. Try-with-resources closes the Realm
            // instance after the check.
            assertFalse(GroupsQuery.getGroups(realm).get(0).getMembers().isEmpty());
        }
        assertTrue(device.isShowing("bb_groups_button_layout"));
    }

    @Test
    public void loginFormChecksAndServerRefusals() {
        openLogin();
        device.tap("login_login_button");
        assertEquals(text(R.string.error_mandatory_field), errorOf("login_email_edittext"));
        assertEquals(text(R.string.error_mandatory_field), errorOf("login_password_edittext"));
        // "alice" has no @, so it is refused in the app before any call to the server.
        logIn("alice", "x");
        assertEquals(text(R.string.error_email_not_valid), errorOf("login_email_edittext"));

        String wrong = text(R.string.screen_login_wrong_login_password_popup);
        // Each row holds an email, a password and the expected popup text. An unknown user and a
        // wrong password get the same message; dan exists but has not confirmed his address.
        // `back` closes each popup before the next row.
        String[][] refusals = {{"nobody@example.com", "password1", wrong}, {"alice@example.com", "nope", wrong},
                {"dan@example.com", "password4", text(R.string.screen_login_email_not_validated_popup_message)}};
        for (String[] refusal : refusals) {
            logIn(refusal[0], refusal[1]);
            assertTrue(refusal[0], device.isShowing(refusal[2]));
            device.back();
        }
        assertFalse(AuthManager.isAuthenticated());

        // The email field still holds dan's address from the last refusal, so the activation mail
        // goes to him.
        device.tap("login_resend_activation_mail_textview");
        assertTrue(device.isShowing(text(R.string.alert_activation_mail_sent)));
        assertNotNull(server.state().lastMailTo("dan@example.com"));

        // with the server out of reach nothing is sent, and the snackbar says so
        device.waitSeconds(3);
        server.down(true);
        device.tap("login_resend_activation_mail_textview");
        server.down(false);
        assertFalse(device.isShowing(text(R.string.alert_activation_mail_sent)));
        assertTrue(device.isShowing(text(R.string.error_ws_generic)));
    }

    @Test
    public void forgottenPasswordMailsKnownUsersOnly() {
        openLogin();
        // The email typed on the login screen is carried over into the forgotten-password form.
        device.type("login_email_edittext", "zed@example.com");
        device.tap("login_password_forgotten_textview");
        assertTrue(device.top() instanceof EmailFormActivity);
        assertTrue(device.isShowing("zed@example.com"));
        device.tap("email_form_send_button");
        assertTrue(device.isShowing(text(R.string.error_user_does_not_exist)));

        device.type("email_form_email_edittext", "bob@example.com");
        device.tap("email_form_send_button");
        assertTrue(device.isShowing("A link to reset your password has been sent to bob@example.com."));
        assertNotNull(server.state().lastMailTo("bob@example.com"));
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        signIn("alice@example.com", "password1");
        try (Realm realm = Realm.getDefaultInstance()) {
            // Runs were fetched into Realm by the login before the session ends.
            assertFalse(RunQuery.getAllRuns(realm).isEmpty());
        }
        // Ending the sessions on the server makes the next authenticated call, the profile save,
        // fail as expired.
        server.state().endSessions("alice@example.com");
        device.tap("bb_account_button_layout");
        device.tap("profile_edit_button");
        device.menu("action_save");
        assertTrue(device.isShowing(text(R.string.error_session_expired)));

        device.tap("OK");
        assertTrue(device.top() instanceof LoginActivity);
        assertFalse(AuthManager.isAuthenticated());
        // Confirming the expiry signs the user out and clears the runs stored locally.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(RunQuery.getAllRuns(realm).isEmpty());
        }

        logIn("alice@example.com", "password1");
        device.waitSeconds(1);
        assertTrue(device.top() instanceof MainActivity);
        // Logging in again fetches the runs anew, and the home header shows their distance as
        // formatted text.
        assertEquals("42.00", ((TextView) device.find("home_header_distance_value_textview")).getText().toString());
    }

    @Test
    public void logOutDeauthorisesStravaAndEvenAFailedOneSignsOut() throws Exception {
        signIn("alice@example.com", "password1");
        device.tap("bb_account_button_layout");
        device.tap("profile_strava_login");
        // `follow` carries through the Strava page that the tap opened; after it the server
        // records the link.
        device.follow();
        assertTrue(server.state().stravaConnected());

        device.tap("profile_logout_button");
        assertTrue(device.top() instanceof SplashScreenActivity);
        // Logging out removed the Strava link on the server.
        assertFalse(server.state().stravaConnected());
        assertFalse(AuthManager.isAuthenticated());

        device.waitSeconds(2);
        device.tap("splashscreen_login_button");
        logIn("bob@example.com", "password2");
        device.waitSeconds(1);
        // With bob's session ended, the log-out call to the server fails, yet the app still signs
        // out and clears the stored email.
        server.state().endSessions("bob@example.com");
        device.tap("bb_account_button_layout");
        device.tap("profile_logout_button");
        assertTrue(device.top() instanceof SplashScreenActivity);
        assertNull(PreferencesManager.getUserEmail());
    }
}
