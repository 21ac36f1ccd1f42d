/*
 * Drives the signed-in app through the companies tab using the device and fake server from
 * AppTestCase, then checks both the screens and what the server stored. Each UI test calls
 * startSignedIn first and then taps by view id or visible text. server.state() is changed before
 * sign-in when a test needs a config value, and read afterwards to confirm what the app sent. The
 * last test calls CompaniesManager.filterCompaniesForUser directly; the filteredIds helper first
 * puts the user's company id in PreferencesManager.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.manager.CompaniesManager;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.manager.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J10 companies: the list, a company's page, linking with a code, unlinking.
 */
public class CompaniesTest extends AppTestCase {

    /**
     * Reads a string resource from the app under test, so assertions follow the app's own texts
     * instead of copies of them.
     */
    private String string(int id) {
        return device.app().getString(id);
    }

    /**
     * A wrong code leaves bob's companyId null on the server. The right code shows the join-group
     * success text, and after OK the page drops the link button while the server holds company 1.
     */
    @Test
    public void linkWithACodeFromACompanyPage() {
        startSignedIn("bob@example.com", "password2");
        device.tap("bb_companies_button_layout");
        device.tap("ACME Corp");
        assertTrue(device.top() instanceof CompanyActivity);
        assertTrue(device.isShowing("ACME Corp matches every kilometre its employees run with a donation."));
        assertTrue(device.isShowing("action_share"));

        device.tap("company_run_with_my_company_button");
        device.type("email_form_email_edittext", "WRONG");
        device.tap("email_form_send_button");
        assertTrue(device.isShowing(string(R.string.screen_run_with_my_company_code_error_message)));
        assertNull(server.state().user("bob@example.com").companyId);

        device.type("email_form_email_edittext", "ACME2024");
        device.tap("email_form_send_button");
        assertTrue(device.isShowing(string(R.string.screen_run_with_my_company_code_success_message_join_group)));
        device.tap("OK");
        assertTrue(device.top() instanceof CompanyActivity);
        // Exactly one fragment is expected after the reload that follows linking, not one added
        // per load.
        assertEquals(1, ((CompanyActivity) device.top()).getSupportFragmentManager().getFragments().size());
        assertFalse(device.isShowing("company_run_with_my_company_button"));
        assertEquals(Long.valueOf(1), server.state().user("bob@example.com").companyId);
    }

    @Test
    public void shareWithoutItsImageIsPlainText() {
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_companies_button_layout");
        device.tap("ACME Corp");
        // the share visual can't be downloaded here: the text alone is shared
        device.menu("action_share");
        // Sharing completes asynchronously, so the test polls until device.outside has captured an
        // outgoing intent before reading the newest one.
        waitFor(() -> !device.outside.isEmpty());
        // The captured intent carries the actual share intent in EXTRA_INTENT, and its MIME type
        // shows whether an image was attached.
        Intent share = device.outside.get(device.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void leavingACompanyPageRightAfterItsRefresh() {
        startSignedIn("bob@example.com", "password2");
        device.tap("bb_companies_button_layout");
        device.tap("ACME Corp");
        device.tap("company_run_with_my_company_button");
        // back on the company page, which loads the company again, and out of it at once
        device.back();
        // The second back leaves the page before its reload has answered. waitSeconds(1) lets that
        // pending load finish with the page gone, and MainActivity must still be on top.
        device.back();
        device.waitSeconds(1);
        assertTrue(device.top() instanceof MainActivity);
    }

    /**
     * Alice starts linked, so the groups tab is shown. Unlinking must clear the company both in
     * PreferencesManager and on the server, bring back the link prompt and remove the groups tab.
     */
    @Test
    public void unlinkFromTheProfile() {
        startSignedIn("alice@example.com", "password1");
        assertTrue(device.isShowing("bb_groups_button_layout"));
        device.tap("bb_account_button_layout");
        device.tap("Unlink ACME Corp");
        device.tap("OK");
        assertTrue(device.isShowing(string(R.string.profile_link_company)));
        assertFalse(PreferencesManager.hasUserCompanyId());
        assertNull(server.state().user("alice@example.com").companyId);
        assertFalse(device.isShowing("bb_groups_button_layout"));
    }

    @Test
    public void exclusiveCompanyOpensFromTheTabWithoutShareWhenItHasNoShareVisual() {
        // With exclusive_company_id set to 2 before sign-in, the companies tab opens Globex's page
        // directly, with no share action.
        server.state().setConfig("exclusive_company_id", "2");
        startSignedIn("bob@example.com", "password2");
        device.tap("bb_companies_button_layout");
        assertTrue(device.top() instanceof CompanyActivity);
        assertTrue(device.isShowing("Globex"));
        assertFalse(device.isShowing("action_share"));
    }

    /**
     * Builds an unsaved Company with just the id, the parent id and the two flags these cases
     * vary; 0 is passed as the parent of companies that have none.
     */
    private static Company company(long id, long parent, boolean hideOthers, boolean filtered) {
        Company company = new Company();
        company.setCompanyId(id);
        company.setParentCompanyId(parent);
        company.setHideOthers(hideOthers);
        company.setIsFiltered(filtered);
        return company;
    }

    /**
     * Stores userCompanyId before filtering, because the kept ids vary with it. The ids are
     * returned in the filter's order, so the assertions also check ordering.
     */
    private static List<Long> filteredIds(long userCompanyId, List<Company> companies) {
        PreferencesManager.setUserCompanyId(userCompanyId);
        List<Long> ids = new ArrayList<>();
        for (Company company : CompaniesManager.filterCompaniesForUser(companies)) {
            ids.add(company.getCompanyId());
        }
        return ids;
    }

    @Test
    public void aCompanyThatHidesOthersListsItselfThenItsParent() {
        // Company 2 is filtered, and company 3 hides others and has parent 4. For user -1 or 1 the
        // result is 1, 3, 4, with only 2 dropped. For user 3 it is 3 and then its parent 4. For 9,
        // which matches no company, the list is empty.
        List<Company> companies = Arrays.asList(
                company(1, 0, false, false), company(2, 0, false, true), company(3, 4, true, false), company(4, 0, false, false));
        assertEquals(Arrays.asList(1L, 3L, 4L), filteredIds(-1, companies));
        assertEquals(Arrays.asList(1L, 3L, 4L), filteredIds(1, companies));
        assertEquals(Arrays.asList(3L, 4L), filteredIds(3, companies));
        assertEquals(Arrays.asList(), filteredIds(9, companies));
    }
}
