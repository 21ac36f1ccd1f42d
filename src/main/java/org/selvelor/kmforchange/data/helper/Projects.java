/*
 * Static checks on Project fields: whether a project is funded, how its donated amount is shown,
 * and whether it can be run for or should be hidden. The two list checks look for a flag set on
 * any project in the filtered list, then compare the given project with that flag.
 */
package org.selvelor.kmforchange.data.helper;

import java.util.List;

import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.utils.FormatUtils;

public abstract class Projects {

    /**
     * Needs both the target reached and the project inactive, so 500 donated of 500 while still
     * active is not funded.
     */
    public static boolean isFunded(final Project project) {
        return project.getDonated() >= project.getTarget() && !project.getIsActive();
    }

    public static String getDonated(final Project project) {
        return FormatUtils.formatDonationWithoutUnits(project.getDonated());
    }

    /**
     * A null or empty list, or a null project, gives false. If any listed project is an exclusive
     * challenge, only exclusive projects can be run for; with none, every project can.
     */
    public static boolean canRunForProject(final List<Project> filteredProjects, final Project project) {
        if (filteredProjects == null || filteredProjects.isEmpty() || project == null) {
            return false;
        }

        boolean hasExclusiveProject = false;
        for (final Project filteredProject : filteredProjects) {
            if (filteredProject.getIsExclusiveChallenge()) {
                hasExclusiveProject = true;
                break;
            }
        }

        return !hasExclusiveProject || project.getIsExclusiveChallenge();
    }

    public static boolean hideProject(final List<Project> filteredProjects, final Project project) {
        // The empty or null case counts as hidden, the opposite default to canRunForProject.
        if (filteredProjects == null || filteredProjects.isEmpty() || project == null) {
            return true;
        }

        boolean hasHideOthersProject = false;
        for (final Project filteredProject : filteredProjects) {
            if (filteredProject.getHideOthers()) {
                hasHideOthersProject = true;
                break;
            }
        }

        // hidden only when some project hides the others and this one does not
        return hasHideOthersProject && !project.getHideOthers();
    }
}
