/*
 * Exercises the groups tab of a signed-in user against the fake server, reading the member ranking
 * straight from the group page's RecyclerView. Tests change server.state() either before sign-in
 * or mid-flow. This checks that the app follows data changed outside it, such as a membership
 * removed while a group page is open, or a company's groups deleted before a restart.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;

/**
 * J11 groups: the tab, the company's groups, a group's ranking, joining and leaving.
 */
public class GroupsTest extends AppTestCase {

    /**
     * Returns the name text of the first laid-out row of the top activity's members list, rank
     * prefix included, as in "1. Carol Petit". It needs at least one row to have been drawn.
     */
    private String firstMemberRow() {
        RecyclerView members = device.top().findViewById(R.id.group_members_recyclerview);
        return ((TextView) members.getChildAt(0).findViewById(R.id.group_member_name)).getText().toString();
    }

    /**
     * Joining puts Alice at rank 1 with the "yourself" tag and a leave button. Leaving, confirmed
     * with OK, returns to MainActivity, and the group then offers joining again.
     */
    @Test
    public void joinAGroupThenLeaveIt() {
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_groups_button_layout");
        device.tap("Tech Trotters");
        assertTrue(device.top() instanceof GroupActivity);
        assertEquals("1. Carol Petit", firstMemberRow());
        assertFalse(device.isShowing("group_member_tag_yourself"));

        device.tap("group_join_group");
        assertEquals("1. Alice Martin", firstMemberRow());
        assertTrue(device.isShowing("group_member_tag_yourself"));
        assertTrue(device.isShowing("group_leave_group"));

        device.tap("group_leave_group");
        device.tap("OK");
        assertTrue(device.top() instanceof MainActivity);
        device.tap("Tech Trotters");
        assertTrue(device.isShowing("group_join_group"));
    }

    @Test
    public void leavingAGroupAlreadyLeftElsewhereStillRefreshesIt() {
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_groups_button_layout");
        assertTrue(device.isShowing("group_tag_member"));
        device.tap("Marketing Runners");
        // The server drops Alice from group 1 after her page opened, so the leave request is for a
        // membership already gone. The app must still go back and clear the member tag.
        server.state().removeMember("1", "alice@example.com");

        device.tap("group_leave_group");
        device.tap("OK");
        assertTrue(device.top() instanceof MainActivity);
        assertFalse(device.isShowing("group_tag_member"));
    }

    @Test
    public void aGroupWithAnEmptyNameIsListed() {
        // Blanking group 2's name must not stop the list from being built: Marketing Runners must
        // still appear.
        server.state().group("2").name = "";
        startSignedIn("alice@example.com", "password1");
        device.tap("bb_groups_button_layout");
        assertTrue(device.isShowing("Marketing Runners"));
    }

    @Test
    public void noGroupsTabWithoutACompanyNorForACompanyWithoutGroups() {
        // Bob has no company, so there is no groups tab. The INITECH42 code links him with the
        // plain success message, not the join-group one, and the tab stays hidden because that
        // company has no groups.
        startSignedIn("bob@example.com", "password2");
        assertFalse(device.isShowing("bb_groups_button_layout"));

        device.tap("bb_account_button_layout");
        device.tap("profile_link_company_button");
        device.type("email_form_email_edittext", "INITECH42");
        device.tap("email_form_send_button");
        assertTrue(device.isShowing(device.app().getString(R.string.screen_run_with_my_company_code_success_message)));
        device.tap("OK");
        assertTrue(device.top() instanceof MainActivity);
        assertFalse(device.isShowing("bb_groups_button_layout"));
    }

    @Test
    public void groupsTheCompanyRemovedGoWithTheTab() {
        startSignedIn("alice@example.com", "password1");
        assertTrue(device.isShowing("bb_groups_button_layout"));
        server.state().removeGroupsOf("1");

        // the main screen refreshes the settings and the groups as the app starts again
        device.restart();
        // The refresh after the restart is asynchronous, so the test polls; the two asserts after
        // it report which condition is not met.
        waitFor(() -> device.top() instanceof MainActivity && !device.isShowing("bb_groups_button_layout"));
        assertTrue(device.top() instanceof MainActivity);
        assertFalse(device.isShowing("bb_groups_button_layout"));
    }
}
