/*
 * Writes an image to a new temporary file in the app's external cache directory and returns a
 * shareable Uri for it, obtained from IntentUtils.getFileUri, or null when I/O fails. The image
 * comes from a view's drawing cache, from a given bitmap, or from bytes downloaded from a URL over
 * a connection instrumented by Firebase Performance. Each call creates its own uniquely named
 * file, and nothing here deletes these files.
 */
package org.selvelor.kmforchange.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareImageUtils {
    public static Uri generateImageUri(final Context context, final View view) {
        // The drawing cache must be enabled for getDrawingCache to return a bitmap of what the
        // view currently renders.
        view.setDrawingCacheEnabled(true);
        final Bitmap bitmap = view.getDrawingCache();
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so repeated
            // shares never overwrite an earlier file.
            final File tmp = File.createTempFile("kmfc", ".png", context.getExternalCacheDir());
            DebugLog.d(ShareImageUtils.class, tmp.getAbsolutePath());
            final FileOutputStream fileOutputStream = new FileOutputStream(tmp);
            // PNG is lossless, so the quality argument of 10 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.close();
            // Turning the file into a Uri is left to IntentUtils, and ShareUtils puts that Uri in
            // EXTRA_STREAM.
            return IntentUtils.getFileUri(context, tmp);
        } catch (IOException e) {
            DebugLog.e(ShareImageUtils.class, e.getMessage(), e);
            return null;
        }
    }

    public static Uri getImageUriFromBitmap(final Context context, final Bitmap bitmap) {
        try {
            final File tmp = File.createTempFile("kmfc", ".png", context.getExternalCacheDir());
            DebugLog.d(ShareImageUtils.class, tmp.getAbsolutePath());
            final FileOutputStream fileOutputStream = new FileOutputStream(tmp);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
            fileOutputStream.close();
            return IntentUtils.getFileUri(context, tmp);
        } catch (IOException e) {
            DebugLog.e(ShareImageUtils.class, e.getMessage(), e);
            return null;
        }
    }

    public static Uri getImageUriFromUrl(final Context context, final String url) {
        // A null URL returns at once, before any file is created.
        if (url == null) {
            return null;
        }
        try {
            final URL urlLink = new URL(url);
            final File tmp = File.createTempFile("share-picture", ".png", context.getExternalCacheDir());
            DebugLog.d(ShareImageUtils.class, tmp.getAbsolutePath());
            // try-with-resources closes both streams even when the copy fails. The instrument call
            // wraps the connection so that Firebase Performance records the request.
            try (InputStream is = ((URLConnection) FirebasePerfUrlConnection.instrument(urlLink.openConnection())).getInputStream();
                 OutputStream os = new FileOutputStream(tmp)) {
                final byte[] b = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream. The file
                // holds the downloaded bytes exactly as received.
                while ((length = is.read(b)) != -1) {
                    os.write(b, 0, length);
                }
            }
            return IntentUtils.getFileUri(context, tmp);
        } catch (IOException e) {
            DebugLog.e(ShareImageUtils.class, e.getMessage(), e);
            return null;
        }
    }
}
