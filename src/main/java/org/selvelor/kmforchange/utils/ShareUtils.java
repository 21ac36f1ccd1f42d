/*
 * Opens the system share chooser for a project, a run or a remote image, and also copies the share
 * text to the clipboard with a toast. The text is a remote-config wording followed by an optional
 * hashtag. For a project or a run, ShareView renders a bitmap and hands it to a callback, where
 * ShareImageUtils saves it and the intent is built. For a remote image, the download runs in an
 * AsyncTask and the intent is built in onPostExecute. In every share path, an image that could not
 * be saved leaves a plain-text intent.
 */
package org.selvelor.kmforchange.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.ui.widget.ShareView;

/**
 * Contains share utility methods.
 */
public class ShareUtils {

    public static void shareProject(final Context context, final Project project) {
        // The hashtag gets a leading space only when it exists, so the text never ends with a
        // stray space.
        final String hashtag = project.getHashtag() != null ? " " + project.getHashtag() : "";
        final String text = RemoteConfigManager.getString("wording_share_project") + hashtag;

        // Everything that needs the image runs inside the callback that receives the rendered
        // bitmap.
        new ShareView(context).with(project).getBitmap((Bitmap bitmap) -> {
            Uri imageUri = ShareImageUtils.getImageUriFromBitmap(context, bitmap);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The stream is set only when the image was saved; otherwise the intent carries only
            // the text.
            if (imageUri != null) {
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
            // Each started share also replaces the clipboard with the text and shows a toast.
            ShareUtils.copyToClipboard(context, text);
        });
    }

    public static void shareRun(final Context context, final Run run) {
        // run.getProject() must not be null, because it is dereferenced before any check.
        final String hashtag = run.getProject().getHashtag() != null ? " " + run.getProject().getHashtag() : "";
        final String text = RemoteConfigManager.getString("wording_share_run") + hashtag;

        new ShareView(context).with(run).getBitmap((Bitmap bitmap) -> {
            Uri imageUri = ShareImageUtils.getImageUriFromBitmap(context, bitmap);
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (imageUri != null) {
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
            ShareUtils.copyToClipboard(context, text);
        });
    }

    public static void shareImage(final Context context, final String imageUrl, final String text) {
        // The download runs in doInBackground, off the main thread, and onPostExecute runs on the
        // UI thread, where startActivity and the Toast are called.
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected Uri doInBackground(Void... params) {
                return ShareImageUtils.getImageUriFromUrl(context, imageUrl);
            }

            @Override
            protected void onPostExecute(Uri imageUri) {
                super.onPostExecute(imageUri);

                Intent intent = new Intent(Intent.ACTION_SEND);
                if (imageUri != null) {
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    intent.setType("text/plain");
                }
                intent.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
                ShareUtils.copyToClipboard(context, text);
            }
        }.execute();
    }

    /**
     * Starts the given intent, or shows a short fixed toast when it is null, which is what
     * getShareIntent returns when no app matches.
     */
    public static void start(Context context, final Intent intent) {
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "intent null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a send intent and aims it at the first resolved activity whose package name starts
     * with packageName, or returns null when none does. The match is by prefix, so a package name
     * that extends the given one also matches.
     */
    private static Intent getShareIntent(final Context context, final String packageName, final String text, final Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
        } else {
            intent.setType("text/plain");
        }

        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which is
        // what startActivity needs.
        List<ResolveInfo> otherShareActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : otherShareActivities) {
            if (resInfo.activityInfo.packageName.startsWith(packageName)) {
                // setClassName makes the intent explicit, so it opens that activity directly
                // without a chooser.
                intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                return intent;
            }
        }

        return null;
    }

    public static void copyToClipboard(final Context context, final String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Sharing text", text);
        // Replaces whatever the primary clip held before.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
