/*
 * Reparses a TextView's current text as HTML and replaces each link span with a clickable span
 * that passes the link's URL to a listener instead of opening it.
 */
package org.selvelor.kmforchange.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * Receives the raw URL of the link that was tapped.
     */
    public interface OnLinkClickListener {
        public void onLinkClick(String link);
    }

    public static void setLinkClickable(final TextView textView, final OnLinkClickListener linkClickListener) {
        // The text is read as a plain string, so any spans it already had are lost and its markup
        // is parsed again.
        final CharSequence html = Html.fromHtml(textView.getText().toString());
        final SpannableStringBuilder sb = new SpannableStringBuilder(html);

        // getSpans returns an array, so the loop can swap spans in the builder without disturbing
        // the iteration.
        final URLSpan[] urls = sb.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(sb, span, linkClickListener);
        }
        textView.setText(sb);
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void makeLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan span, final OnLinkClickListener linkClickListener) {
        final int start = strBuilder.getSpanStart(span);
        final int end = strBuilder.getSpanEnd(span);
        // The range and flags are copied so the new span covers exactly the link's text. Removing
        // the URLSpan afterwards leaves only the listener to handle the tap.
        final int flags = strBuilder.getSpanFlags(span);
        final ClickableSpan clickable = new ClickableSpan() {
            public void onClick(final View view) {
                // With a null listener, the links stay clickable but do nothing.
                if (linkClickListener != null) {
                    linkClickListener.onLinkClick(span.getURL());
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
