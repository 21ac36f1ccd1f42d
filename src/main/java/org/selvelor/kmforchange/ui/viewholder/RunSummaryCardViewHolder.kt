/*
 * Shows a run summary card and shares it as an image. A tap on share shows an indeterminate
 * progress dialog and asks the summary view for a bitmap; when it arrives, the dialog is closed,
 * the bitmap is turned into a URI, a share chooser opens and the text body is copied to the
 * clipboard.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.model.RunSummary
import org.selvelor.kmforchange.databinding.ItemRunSummaryCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter
import org.selvelor.kmforchange.ui.widget.RunSummaryView
import org.selvelor.kmforchange.utils.ShareImageUtils
import org.selvelor.kmforchange.utils.ShareUtils

class RunSummaryCardViewHolder(context: Context,
                               private val binding: ItemRunSummaryCardBinding,
                               listener: CardsRecyclerViewAdapter.OnItemClickListener<RunSummary>) :
        AbsCardViewHolder<RunSummary, CardsRecyclerViewAdapter.OnItemClickListener<RunSummary>>(context, binding.root, listener) {

    /**
     * Set once when the holder is created, since onShareClick reads only the bound summary view
     * and not the item.
     */
    init {
        binding.cardShareButton.setOnClickListener {
            onShareClick()
        }
    }

    override fun populateViews(runSummary: RunSummary) {
        // The summary view is given the item, and a later share captures whatever that view then
        // renders.
        binding.cardRunSummaryRunsummaryview.with(runSummary)
    }

    private fun onShareClick() {
        // Progress
        val progress = MaterialDialog.Builder(mContext)
                .content(R.string.loading)
                .progress(true, 0)
                .theme(Theme.LIGHT)
                .build()
        // Shown before the bitmap request so the user sees progress meanwhile; only onFinished
        // dismisses it.
        progress.show()

        // Body
        val body = ""

        // All sharing steps run inside this listener, after the view reports the finished bitmap.
        binding.cardRunSummaryRunsummaryview.getBitmap(object : RunSummaryView.Listener {
            override fun onFinished(bitmap: Bitmap) {
                progress.dismiss()

                // Image
                val imageUri = ShareImageUtils.getImageUriFromBitmap(mContext, bitmap)

                // Intent
                val intent = Intent(Intent.ACTION_SEND)
                // The PNG type and stream are attached only when an image URI was produced;
                // otherwise a plain text intent is sent.
                if (imageUri != null) {
                    intent.type = "image/png"
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                } else {
                    intent.type = "text/plain"
                }
                intent.putExtra(Intent.EXTRA_TEXT, body)
                // No options bundle is passed, and the chooser's title comes from the share action
                // string.
                ContextCompat.startActivity(mContext, Intent.createChooser(intent,
                        mContext.getString(R.string.action_share)), null)

                // Also copy the text to the clipboard
                ShareUtils.copyToClipboard(mContext, body)
            }
        })
    }
}
