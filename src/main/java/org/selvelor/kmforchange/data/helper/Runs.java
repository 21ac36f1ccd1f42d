/*
 * Formats a Run's donation, distance, duration and pace for display through FormatUtils. Pace is
 * not stored: getPace derives it from duration and distance with RunUtils, and getFormattedPace
 * formats that number.
 */
package org.selvelor.kmforchange.data.helper;

import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.utils.FormatUtils;
import org.selvelor.kmforchange.utils.RunUtils;

public abstract class Runs {

    public static String getFormattedDonation(final Run run) {
        return FormatUtils.formatDonation(run.getDonated());
    }

    public static String getFormattedDistance(final Run run) {
        return FormatUtils.formatDistance(run.getDistance());
    }

    public static String getFormattedDuration(final Run run) {
        return FormatUtils.formatDuration(run.getDuration());
    }

    public static String getFormattedPace(final Run run) {
        return FormatUtils.formatPace(getPace(run));
    }

    public static int getPace(final Run run) {
        return RunUtils.calculatePace(run.getDuration(), run.getDistance());
    }
}
