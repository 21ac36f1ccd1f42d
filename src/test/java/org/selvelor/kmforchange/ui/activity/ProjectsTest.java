/*
 * Drives the projects tab of a signed-in user: the Current and Funded lists, a project page's
 * donate and share actions, and Run now. Outgoing intents are read from device.outside, and Realm
 * is written before sign-in or read afterwards to check how the stored projects are updated from
 * the server's answer. Server config and user fields are set before startSignedIn to reach the
 * single-list layout for a company that hides others, and the exclusive-project shortcut.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import io.realm.Realm;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.query.ProjectQuery;

/**
 * J7 projects: the lists, the project page and Run now.
 */
public class ProjectsTest extends AppTestCase {

    /**
     * Newest intent the app sent outside, such as a browser link or a chooser; it throws if none
     * has been captured.
     */
    private Intent lastOutside() {
        return device.outside.get(device.outside.size() - 1);
    }

    @Test
    public void projectsListsOpenAProjectThatDonatesSharesAndRunsNow() {
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_projects_button_layout");
        assertTrue(device.isShowing("Wells in Senegal"));
        assertFalse(device.isShowing("Globex Marathon for Health"));

        // the funded page: the ended project, then the "more projects" item
        device.tap("Funded");
        assertTrue(device.isShowing("Sports kits for schools"));
        device.tap("item_project#2");
        assertEquals("https://www.app.example/projects", lastOutside().getDataString());
        device.back();

        device.tap("Current");
        device.tap("Wells in Senegal");
        assertTrue(device.top() instanceof ProjectActivity);
        assertTrue(device.isShowing("12,346 € already collected"));
        device.tap("make_donation_button");
        assertEquals("https://water.example/donate", lastOutside().getDataString());
        device.back();

        device.menu("action_share");
        // Sharing reaches the chooser asynchronously, so the test polls for it and then unwraps
        // the ACTION_SEND intent from EXTRA_INTENT.
        waitFor(() -> Intent.ACTION_CHOOSER.equals(lastOutside().getAction()));
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("#WellsForSenegal"));
        device.back();
        assertNull(device.openDialog());   // back from the chooser, the loading dialog is gone

        device.tap("run_now_button");
        assertTrue(device.top() instanceof RunActivity);
        // Both extras must be 1; the -1 default would reveal a missing extra.
        assertEquals(1, device.top().getIntent().getLongExtra(RunActivity.EXTRA_PROJECT, -1));
        assertEquals(1, device.top().getIntent().getLongExtra(RunActivity.EXTRA_COMPANY, -1));
    }

    @Test
    public void storedProjectMissingFromTheAnswerBecomesInactive() {
        Project gone = new Project();
        gone.setProjectId(99);
        gone.setName("Old project");
        gone.setTarget(1000);
        gone.setIsActive(true);
        // try-with-resources closes each Realm instance opened here, and the write runs inside a
        // transaction, as Realm requires.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(gone));
        }
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_projects_button_layout");

        assertTrue(device.isShowing("Wells in Senegal"));
        assertFalse(device.isShowing("Old project"));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertFalse(ProjectQuery.getProjectById(realm, 99).getIsActive());
        }
    }

    @Test
    public void companyThatHidesOthersGetsOneListWithoutTabs() {
        // With bob's company set to 2 on the server, the projects tab shows its project in one
        // list, and no tab_layout view is found.
        server.state().user("bob@example.com").companyId = 2L;
        startSignedIn("bob@example.com", "password2");
        // the company is known once stored (here as its project's main company)
        device.tap("bb_projects_button_layout");
        device.tap("bb_news_button_layout");
        device.tap("bb_projects_button_layout");

        assertTrue(device.isShowing("Globex Marathon for Health"));
        assertNull(device.top().findViewById(R.id.tab_layout));
    }

    @Test
    public void exclusiveProjectOpensFromTheTab() {
        // exclusive_project_id 2 makes the projects tab open that project's page, Reforest the
        // Alps, directly.
        server.state().setConfig("exclusive_project_id", "2");
        startSignedIn("bob@example.com", "password2");
        device.tap("bb_projects_button_layout");

        assertTrue(device.top() instanceof ProjectActivity);
        assertTrue(device.isShowing("Reforest the Alps"));
    }
}
