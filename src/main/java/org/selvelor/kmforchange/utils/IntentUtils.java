package org.selvelor.kmforchange.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Intents to other apps: browser, store, mail, social networks.
 */
public class IntentUtils {

    private static final String FACEBOOK_PAGE = "https://www.facebook.com/kmforchange";
    private static final String TWITTER_PAGE = "https://twitter.com/kmforchange";
    private static final String INSTAGRAM_PAGE = "https://www.instagram.com/kmforchange";

    /**
     * A content:// URI other apps can read, through the app's FileProvider (res/xml/file_paths).
     */
    public static Uri getFileUri(final Context context, final File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The app's page in the store app, or on the store's web site when no store app is installed.
     */
    public static void openGooglePlayStore(final Context context) {
        final String packageName = context.getPackageName();
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(final Context context, final String url) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DebugLog.e(IntentUtils.class, "no app to open " + url, e);
        }
    }

    /**
     * A mail to write, with the files at the given paths attached (null paths are skipped).
     */
    public static void mail(final Context context, final String to, final String subject, final String body,
                            final List<String> paths) {
        final ArrayList<Uri> uris = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (path != null && !path.isEmpty()) {
                    uris.add(getFileUri(context, new File(path)));
                }
            }
        }
        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{to})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, subject));
    }

    /**
     * Sends the app to the background, as the home button does.
     */
    public static void minimizeApplication(final Activity activity) {
        activity.moveTaskToBack(true);
    }

    public static void openFacebookPage(final Context context) {
        openUrl(context, FACEBOOK_PAGE);
    }

    public static void openTwitterPage(final Context context) {
        openUrl(context, TWITTER_PAGE);
    }

    public static void openInstagramPage(final Context context) {
        openUrl(context, INSTAGRAM_PAGE);
    }

    private static void start(final Context context, final Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
