package org.selvelor.kmforchange.utils;

import org.selvelor.kmforchange.data.model.TrackingLocation;
import org.selvelor.kmforchange.manager.DebugRunManager;

import java.util.Locale;

/**
 * Writes a run's fixes as a GPX 1.1 track.
 */
public class GPXUtils {

    public static String getGpxContent(final String fileName, final DebugRunManager.DebugRun run) {
        final StringBuilder gpx = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<gpx version=\"1.1\" creator=\"KmForChange ").append(run.appVersion).append("\" ")
                .append("xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
                .append("<trk><name>").append(escape(fileName)).append("</name><trkseg>\n");
        if (run.locations != null) {
            for (TrackingLocation location : run.locations) {
                gpx.append(String.format(Locale.US, "<trkpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele><time>%s</time></trkpt>\n",
                        location.getLatitude(), location.getLongitude(), location.getAltitude(),
                        DateTimeUtils.getWSTimeFromTimestamp(location.getTime())));
            }
        }
        return gpx.append("</trkseg></trk>\n</gpx>\n").toString();
    }

    private static String escape(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
