/*
 * Builds and shows light-themed Material dialogs from string resources or strings. The progress
 * builder returns its dialog unshown, while every other method shows its dialog at once and
 * returns nothing.
 */
package org.selvelor.kmforchange.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/**
 * Builds the app's Material dialogs.
 */
public class DialogUtils {

    /**
     * A non-cancelable progress dialog, returned unshown: the listener starts the work once it is
     * shown, and the work dismisses it.
     */
    public static MaterialDialog getProgressDialog(final Context context, @StringRes final int content,
                                                   final DialogInterface.OnShowListener onShowListener) {
        // progress(true, 0) makes the bar indeterminate; with cancelable false, back and outside
        // taps do not close it, so only a dismiss call from the work does.
        return new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .showListener(onShowListener)
                .build();
    }

    public static void showSimpleDialog(final Context context, @StringRes final int title, @StringRes final int content) {
        // With no callback, the dialog stays cancelable and OK just closes it.
        showSimpleDialog(context, title, content, null);
    }

    public static void showSimpleDialog(final Context context, @StringRes final int title, @StringRes final int content,
                                        final MaterialDialog.SingleButtonCallback onPositive) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok);
        if (onPositive != null) {
            // With a callback, the dialog can be closed only by OK, so the callback runs whenever
            // the user closes it.
            builder.onPositive(onPositive).cancelable(false);
        }
        builder.show();
    }

    public static void showDialogWithOkCancel(final Context context, @StringRes final int title, @StringRes final int content,
                                              final MaterialDialog.SingleButtonCallback onPositive) {
        // Resolves both resources with the given context, then uses the String overload.
        showDialogWithOkCancel(context, context.getString(title), context.getString(content), onPositive);
    }

    public static void showDialogWithOkCancel(final Context context, final String title, final String content,
                                              final MaterialDialog.SingleButtonCallback onPositive) {
        // Cancel and back close the dialog without any callback; only OK runs onPositive.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .onPositive(onPositive)
                .negativeText(android.R.string.cancel)
                .show();
    }

    public static void showSimpleMessageDialog(final Context context, final String content) {
        // No title; OK just closes it.
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(content)
                .positiveText(android.R.string.ok)
                .show();
    }
}
