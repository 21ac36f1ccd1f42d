package org.selvelor.kmforchange.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.selvelor.kmforchange.databinding.ViewAvatarBinding;

import java.util.Locale;

/**
 * A round picture, or the given letter(s) in its place while there is none or when it fails to
 * load (a Gravatar URL built with force404 fails for an e-mail without a picture).
 */
public class AvatarView extends FrameLayout {

    private final ViewAvatarBinding mBinding;

    public AvatarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewAvatarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void set(final String url, final String letter) {
        mBinding.avatarTextview.setText(letter == null ? "" : letter.toUpperCase(Locale.getDefault()));
        showPicture(false);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get().load(url).fit().centerCrop().into(mBinding.avatarCircleimageview, new Callback() {
            @Override
            public void onSuccess() {
                showPicture(true);
            }

            @Override
            public void onError(final Exception e) {
                showPicture(false);
            }
        });
    }

    private void showPicture(final boolean picture) {
        mBinding.avatarCircleimageview.setVisibility(picture ? View.VISIBLE : View.INVISIBLE);
        mBinding.avatarTextview.setVisibility(picture ? View.GONE : View.VISIBLE);
    }
}
