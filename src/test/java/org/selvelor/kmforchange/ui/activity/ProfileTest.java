/*
 * Checks the Account tab, the edit-profile form and the About screen of a signed-in user, reading
 * views by id name and the fake server's stored user. openProfile signs Alice in and opens the
 * Account tab, which every test here starts from. Edits are checked on three levels: the local
 * field errors, the server refusing a value, and the values the server keeps. Other tests set
 * remote config keys before sign-in and verify the web addresses, rows and texts they drive.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.device.State;
import org.selvelor.kmforchange.manager.PreferencesManager;

/**
 * J12: the Account tab, edit profile (PUT settings) and About with its web pages.
 */
public class ProfileTest extends AppTestCase {

    /**
     * Returns the current text of the view found by id name; that view must be a TextView or a
     * subclass, or the cast throws ClassCastException.
     */
    private String textOf(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Returns a field's error text, or null when none is set, so a field that passed validation
     * can be checked with assertNull.
     */
    private String errorOf(String field) {
        CharSequence error = ((TextView) device.find(field)).getError();
        return error == null ? null : error.toString();
    }

    private void openProfile() {
        startSignedIn("alice@example.com", "password1");
        // One second of app time passes after sign-in before the Account tab is tapped.
        device.waitSeconds(1);
        device.tap("bb_account_button_layout");
    }

    @Test
    public void editProfileSavesAndProfileShowsNewValues() {
        openProfile();
        assertEquals("Alice Martin", textOf("profile_name_textview"));
        assertEquals("alice@example.com", textOf("profile_email_textview"));
        assertEquals("AM", textOf("avatar_textview"));
        assertFalse(device.isShowing("avatar_circleimageview"));   // no Gravatar picture: the letters
        assertTrue(device.isShowing("profile_strava_login"));

        device.tap("profile_edit_button");
        device.type("profile_lastname_edittext", "Bernard");
        device.type("profile_email_edittext", "alice.b@example.com");
        device.type("profile_password_edittext", "newpass1");
        device.menu("action_save");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("Alice Bernard", textOf("profile_name_textview"));
        assertEquals("alice.b@example.com", textOf("profile_email_textview"));
        assertEquals("AB", textOf("avatar_textview"));
        State.User user = server.state().user("alice.b@example.com");
        assertEquals("Bernard", user.lastName);
        assertEquals("newpass1", user.password);
    }

    @Test
    public void editProfileChecksFieldsAndKeepsValuesTheServerRefuses() {
        openProfile();
        device.tap("profile_edit_button");
        device.type("profile_firstname_edittext", "");
        device.type("profile_email_edittext", "alice@");
        device.type("profile_password_edittext", "abc");
        device.menu("action_save");
        // Only the invalid fields get an error: the empty first name, "alice@" and the
        // three-letter password; the untouched last name has none.
        assertEquals(device.app().getString(R.string.error_mandatory_field), errorOf("profile_firstname_edittext"));
        assertNull(errorOf("profile_lastname_edittext"));
        assertEquals(device.app().getString(R.string.error_email_not_valid), errorOf("profile_email_edittext"));
        assertEquals(device.app().getString(R.string.error_length_not_valid), errorOf("profile_password_edittext"));
        assertEquals("Alice", server.state().user("alice@example.com").firstName);

        device.type("profile_firstname_edittext", "Alicia");
        device.type("profile_email_edittext", "bob@example.com");
        device.type("profile_password_edittext", "");
        device.menu("action_save");
        assertTrue(device.isShowing(device.app().getString(R.string.error_ws_generic)));
        assertTrue(device.top() instanceof EditProfileActivity);
        assertEquals("alice@example.com", PreferencesManager.getUserEmail());

        device.type("profile_email_edittext", "alice@example.com");
        device.menu("action_save");
        assertEquals("Alicia", server.state().user("alice@example.com").firstName);
        assertEquals("password1", server.state().user("alice@example.com").password);   // empty: unchanged
    }

    @Test
    public void aboutOpensRemoteConfigPagesTutorialSocialAndBetaCode() {
        openProfile();
        device.menu("action_about");
        String[][] pages = {{"about_cgu", "url_legal_notice"}, {"about_legal_notice", "url_legal_notice"},
                {"about_privacy_policy", "url_privacy_policy"}, {"about_engagement", "url_engagement"}, {"about_faq", "url_faq"}};
        for (String[] page : pages) {
            device.tap(page[0]);
            // The entry id is the assertion message, so a failure names the entry that loaded the
            // wrong address.
            assertEquals(page[0], server.state().config(page[1]), shadowOf((WebView) device.find("webview")).getLastLoadedUrl());
            device.back();
        }
        device.tap("about_feedback");
        String feedback = shadowOf((WebView) device.find("webview")).getLastLoadedUrl();
        // The feedback page is the configured url_feedback address, followed by a query that
        // starts "?usp=pp_url&" and ends with the user's email.
        assertTrue(feedback, feedback.startsWith(server.state().config("url_feedback") + "?usp=pp_url&"));
        assertTrue(feedback, feedback.endsWith("&entry.747115150=alice@example.com"));
        device.back();

        device.tap("about_tutorial");
        assertTrue(device.top() instanceof TutorialActivity);
        device.back();
        device.tap("about_configure_power_saver");
        assertTrue(device.top() instanceof ConfigurePowerSaverActivity);
        device.back();
        device.scroll("", false);
        assertTrue(textOf("about_version").startsWith("Version 2.8.0"));
        device.tap("about_social_instagram");
        assertTrue(device.outside.get(device.outside.size() - 1).getDataString().contains("instagram.com"));
        device.back();

        device.scroll("", true);
        // A long tap on the help title asks for a code. The entered code must become the newest
        // FirebaseAnalytics record, with the name beta_team.
        device.longTap("about_help_title");
        device.type("input", "BETA42");
        device.tap("OK");
        FirebaseAnalytics.Record last = FirebaseAnalytics.RECORDED.get(FirebaseAnalytics.RECORDED.size() - 1);
        assertEquals("beta_team=BETA42", last.name + "=" + last.value);
    }

    @Test
    public void remoteConfigHidesStravaFaqAndFeedbackAndNamesTheBetaTeam() {
        server.state().setConfig("is_external_device_authorized", "false");
        server.state().setConfig("url_faq", "");
        server.state().setConfig("url_feedback", "");
        server.state().setConfig("beta_team_name", "Blue");
        openProfile();
        assertFalse(device.isShowing("profile_strava_login"));
        assertFalse(device.isShowing("profile_strava_logout"));

        device.menu("action_about");
        assertFalse(device.isShowing("about_faq"));
        assertFalse(device.isShowing("about_feedback"));
        assertEquals("Team : Blue", textOf("about_beta_team"));
    }
}
