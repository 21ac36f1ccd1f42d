package org.selvelor.kmforchange.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes the app's text files: the in-progress run and the run and Strava traces.
 */
public class FileWriterUtils {

    /**
     * The app's private files directory when internal, else its external files directory (which
     * the FileProvider shares, so traces can be attached to a mail); falls back to the private one
     * when shared storage is unavailable.
     */
    public static File getDirectory(final Context context, final boolean internal) {
        File dir = internal ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getFile(final Context context, final String name, final boolean internal) {
        return new File(getDirectory(context, internal), name);
    }

    public static void save(final File file, final String content) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            DebugLog.e(FileWriterUtils.class, "cannot write " + file, e);
        }
    }

    /**
     * Returns null when the file does not exist (or the path is empty) or cannot be read.
     */
    public static String read(final File file) {
        if (file == null || file.getPath().isEmpty() || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            DebugLog.e(FileWriterUtils.class, "cannot read " + file, e);
            return null;
        }
    }

    public static void saveExternal(final Context context, final String name, final String content) {
        save(getFile(context, name, false), content);
    }
}
