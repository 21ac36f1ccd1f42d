/*
 * Shows the company link card with a fixed link label from string resources prefixed by "> "; no
 * field of the item is read, and card taps still reach the listener through the base class.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.model.LinkCompany
import org.selvelor.kmforchange.databinding.ItemLinkCompanyCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter

class LinkCompanyCardViewHolder(context: Context,
                                private val binding: ItemLinkCompanyCardBinding,
                                listener: CardsRecyclerViewAdapter.OnItemClickListener<LinkCompany>) :
        AbsCardViewHolder<LinkCompany, CardsRecyclerViewAdapter.OnItemClickListener<LinkCompany>>(context, binding.root, listener) {

    override fun populateViews(linkCompany: LinkCompany) {
        binding.cardLinkTextview.text = "> " + mContext.getString(R.string.home_card_company_link_link)
    }
}
