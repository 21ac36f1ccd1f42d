/*
 * Composes the share image from the inflated layout: with(run) or with(project) fills the texts
 * and chooses the illustration, the background and rotation methods reload the background through
 * Picasso, and getBitmap draws the view into a bitmap. A load and a draw meet through
 * mPendingLoads and mPendingDraw. A draw asked for while the background is loading waits for
 * onLoaded, which runs on success and on error alike.
 */
package org.selvelor.kmforchange.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.helper.Runs;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.databinding.ViewShareBinding;

/**
 * The image that is shared for a run or a project: a background (the project's illustration, or a
 * picture of the user's, which can be rotated), the project and charity as a message that can be
 * hidden, and the run's figures.
 */
public class ShareView extends FrameLayout {

    /**
     * Size of the shared image, in pixels, when the view is not laid out on screen.
     */
    private static final int IMAGE_SIZE = 1080;

    public interface OnMessageDisplayChangeListener {
        void onMessageDisplayChange(boolean isShowing);
    }

    public interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    private final ViewShareBinding mBinding;
    private OnMessageDisplayChangeListener mMessageListener;
    private String mIllustrationUrl;
    private Uri mBackgroundUri;
    /**
     * Degrees, always 0, 90, 180 or 270; set back to 0 whenever the background changes.
     */
    private int mRotation;
    /**
     * 1 while a background load is in flight, 0 once it has called back.
     */
    private int mPendingLoads;
    /**
     * Set only by getBitmap while a load is in flight; a second call in that time replaces the
     * first, so only the later listener gets a bitmap.
     */
    private Runnable mPendingDraw;

    public ShareView(final Context context) {
        this(context, null);
    }

    public ShareView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewShareBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ShareView with(final Run run) {
        // A null run hides the figures and leaves the project texts empty.
        mBinding.runLayout.setVisibility(run != null ? View.VISIBLE : View.GONE);
        if (run != null) {
            mBinding.distanceValueTextview.setText(Runs.getFormattedDistance(run));
            mBinding.durationValueTextview.setText(Runs.getFormattedDuration(run));
            mBinding.donationValueTextview.setText(Runs.getFormattedDonation(run));
            // The donation figure and its divider show only for a run that donated something; 0
            // hides both.
            mBinding.donationValueLayout.setVisibility(run.getDonated() > 0 ? View.VISIBLE : View.GONE);
            mBinding.secondDividerView.setVisibility(run.getDonated() > 0 ? View.VISIBLE : View.GONE);
        }
        showProject(run != null ? run.getProject() : null);
        return this;
    }

    public ShareView with(final Project project) {
        mBinding.runLayout.setVisibility(View.GONE);
        showProject(project);
        return this;
    }

    private void showProject(final Project project) {
        mBinding.projectTextview.setText(project != null ? project.getName() : "");
        mBinding.charityTextview.setText(project != null && project.getCharity() != null ? project.getCharity().getName() : "");
        mIllustrationUrl = project != null ? project.getShareVisual() : null;
        // Each new run or project drops a user picture and its rotation and goes back to the
        // project's illustration.
        resetBackground();
    }

    public void setOnMessageDisplayChangeListener(final OnMessageDisplayChangeListener listener) {
        mMessageListener = listener;
    }

    /**
     * Shows or hides the project and charity over the image.
     */
    public void toggleMessage() {
        // The project text's visibility stands for all three views, which always change together;
        // the listener receives the new state, true when shown.
        final boolean show = mBinding.projectTextview.getVisibility() != View.VISIBLE;
        final int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.projectTextview.setVisibility(visibility);
        mBinding.charityTextview.setVisibility(visibility);
        mBinding.dividerView.setVisibility(visibility);
        if (mMessageListener != null) {
            mMessageListener.onMessageDisplayChange(show);
        }
    }

    /**
     * A picture of the user's (gallery or camera) as background.
     */
    public void setBackground(final Uri uri) {
        mBackgroundUri = uri;
        mRotation = 0;
        loadBackground();
    }

    /**
     * Back to the project's illustration.
     */
    public void resetBackground() {
        mBackgroundUri = null;
        mRotation = 0;
        loadBackground();
    }

    public void rotateLeft() {
        // Adding 270 turns left by 90 without going negative: 0 becomes 270, 270 becomes 180, 90
        // becomes 0.
        mRotation = (mRotation + 270) % 360;
        loadBackground();
    }

    public void rotateRight() {
        // E.g. 270 becomes 0, and 0 becomes 90.
        mRotation = (mRotation + 90) % 360;
        loadBackground();
    }

    private void loadBackground() {
        final ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.kmforchange_blue));
        final RequestCreator request;
        // A user picture wins over the illustration; with neither, the blue color is set directly
        // and nothing is loaded.
        if (mBackgroundUri != null) {
            request = Picasso.get().load(mBackgroundUri);
        } else if (mIllustrationUrl != null && !mIllustrationUrl.isEmpty()) {
            request = Picasso.get().load(mIllustrationUrl);
        } else {
            mBinding.backgroundImageview.setImageDrawable(placeholder);
            return;
        }
        // only the latest load calls back: Picasso cancels the one it replaces on the same view
        mPendingLoads = 1;
        // The placeholder color shows during the load and stays if the load fails.
        request.rotate(mRotation).placeholder(placeholder).error(placeholder)
                .into(mBinding.backgroundImageview, new Callback() {
                    @Override
                    public void onSuccess() {
                        onLoaded();
                    }

                    @Override
                    public void onError(final Exception e) {
                        onLoaded();
                    }
                });
    }

    private void onLoaded() {
        mPendingLoads--;
        // The draw is cleared before it runs, so it runs only once even if its listener starts
        // another load.
        if (mPendingLoads == 0 && mPendingDraw != null) {
            final Runnable draw = mPendingDraw;
            mPendingDraw = null;
            draw.run();
        }
    }

    /**
     * Draws the image once the background has loaded (or failed to), at its on-screen size, or
     * square when the view is not on screen.
     */
    public void getBitmap(final OnBitmapListener listener) {
        final Runnable draw = () -> {
            int width = getWidth();
            int height = getHeight();
            // A view that was never laid out has size 0; it is then measured and laid out at 1080
            // × 1080 so its children get sizes to draw at.
            if (width == 0 || height == 0) {
                width = height = IMAGE_SIZE;
                measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                layout(0, 0, width, height);
            }
            // ARGB_8888 takes 4 bytes a pixel: 1080 × 1080 × 4 = 4,665,600 bytes for the square
            // image.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            listener.onBitmap(bitmap);
        };
        // With no load in flight, e.g. a background already shown, the bitmap is drawn and
        // delivered at once, on the calling thread.
        if (mPendingLoads > 0) {
            mPendingDraw = draw;
        } else {
            draw.run();
        }
    }
}
