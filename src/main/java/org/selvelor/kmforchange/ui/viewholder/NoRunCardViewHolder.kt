/*
 * Shows the no-run card with a fixed link label from string resources prefixed by "> "; nothing
 * from the item is displayed, and card taps are forwarded with the item by the base class.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.model.NoRun
import org.selvelor.kmforchange.databinding.ItemNoRunCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter

class NoRunCardViewHolder(context: Context,
                          private val binding: ItemNoRunCardBinding,
                          listener: CardsRecyclerViewAdapter.OnItemClickListener<NoRun>) :
        AbsCardViewHolder<NoRun, CardsRecyclerViewAdapter.OnItemClickListener<NoRun>>(context, binding.root, listener) {

    override fun populateViews(noRun: NoRun) {
        binding.cardLinkTextview.text = "> " + mContext.getString(R.string.home_card_no_run_link)
    }
}
