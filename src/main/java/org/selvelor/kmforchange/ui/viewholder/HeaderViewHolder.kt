/*
 * Fills the summary header with its subtitle, a scaled distance and the donation, and hides the
 * donation block when the donation is zero; no click listener is attached.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.view.View
import org.selvelor.kmforchange.data.model.SummaryEntity
import org.selvelor.kmforchange.databinding.ItemHeaderCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter
import org.selvelor.kmforchange.utils.FormatUtils

class HeaderViewHolder(context: Context, private val binding: ItemHeaderCardBinding) :
        AbsCardViewHolder<SummaryEntity, CardsRecyclerViewAdapter.OnItemClickListener<SummaryEntity>>(context, binding.root, null) {

    override fun populateViews(summary: SummaryEntity) {
        binding.homeHeaderSubtitle.text = summary.subtitle
        // The distance is multiplied by 1000 and truncated, so 2.5 shows as 2500 and 0.0009 as 0.
        binding.homeHeaderDistanceValueTextview.text = FormatUtils.formatDistanceWithoutUnits((summary.distance * 1000).toLong())
        binding.homeHeaderDonationValueTextview.text = FormatUtils.formatDonationWithoutUnits(summary.donation)
        // Only an exact 0.0 hides the layout; any other value, even a tiny or negative one, keeps
        // it visible.
        binding.homeHeaderDonationLayout.visibility =
                if (summary.donation == 0.0) View.GONE else View.VISIBLE
    }
}
