/*
 * Holds the app review card, whose layout is shown as inflated because populateViews sets nothing,
 * while the base class still forwards card taps with the review item to the listener.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import org.selvelor.kmforchange.data.model.AppReview
import org.selvelor.kmforchange.databinding.ItemAppReviewCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter

class AppReviewCardViewHolder(context: Context,
                              binding: ItemAppReviewCardBinding,
                              listener: CardsRecyclerViewAdapter.OnItemClickListener<AppReview>) :
        AbsCardViewHolder<AppReview, CardsRecyclerViewAdapter.OnItemClickListener<AppReview>>(context, binding.root, listener) {

    override fun populateViews(o: AppReview) {}
}
