package org.selvelor.kmforchange.data.query;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.SummaryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The app's queries over its local database (the Realm stand-in), as its screens call them.
 */
public class QueriesTest extends AppTestCase {

    private static Project project(long id, double donated, int target, Boolean active, boolean challenge, boolean exclusive) {
        Project project = new Project();
        project.setProjectId(id);
        project.setName("p" + id);
        project.setDonated(donated);
        project.setTarget(target);
        project.setIsActive(active);
        project.setIsChallenge(challenge);
        project.setIsExclusiveChallenge(exclusive);
        return project;
    }

    private static Run run(long id, long start, int distance, double donated) {
        Run run = new Run();
        run.setRunId(id);
        run.setStartDate(new Date(start));
        run.setDistance(distance);
        run.setDonated(donated);
        return run;
    }

    private static List<Long> ids(List<Project> projects) {
        List<Long> ids = new ArrayList<>();
        for (Project project : projects) {
            ids.add(project.getProjectId());
        }
        return ids;
    }

    @Test
    public void activeProjectsPutChallengesFirstAndFundedOnesApart() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(
                    project(1, 10, 100, true, false, false),
                    project(2, 10, 100, true, true, false),
                    project(3, 10, 100, true, false, true),
                    project(4, 100, 100, true, false, false),   // full but still active: in neither list
                    project(5, 100, 100, false, false, false),  // funded
                    project(6, 10, 100, null, false, false))));  // no active flag: in neither list
            assertEquals(Arrays.asList(3L, 2L, 1L), ids(ProjectQuery.getAllActiveProjectsObservable(realm).blockingFirst()));
            assertEquals(Arrays.asList(5L), ids(ProjectQuery.getFundedProjectsObservable(realm).blockingFirst()));
            assertEquals(2L, ProjectQuery.getProjectById(realm, 2).getProjectId());
        }
    }

    @Test
    public void runsAreNewestFirstAndSumUpInKilometres() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(
                    run(1, 1_000_000L, 5200, 0.52), run(2, 3_000_000L, 3000, 0.30), run(3, 2_000_000L, 800, 0))));
            List<Long> order = new ArrayList<>();
            for (Run run : RunQuery.getAllRuns(realm)) {
                order.add(run.getRunId());
            }
            assertEquals(Arrays.asList(2L, 3L, 1L), order);
            assertEquals(3L, RunQuery.getRunByStartDate(realm, 2_000_000L).getRunId());

            SummaryEntity summary = RunQuery.getSummary(realm).blockingFirst();
            assertEquals(9.0, summary.getDistance(), 1e-9);
            assertEquals(0.82, summary.getDonation(), 1e-9);
        }
    }
}
