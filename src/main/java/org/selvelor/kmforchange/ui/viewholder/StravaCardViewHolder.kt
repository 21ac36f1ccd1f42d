/*
 * Binds the Strava card: when connected, the title gives the activity count through a plural
 * string; when not, a fixed title and the call-to-connect link are shown.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.view.View
import com.squareup.phrase.Phrase
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.model.Strava
import org.selvelor.kmforchange.databinding.ItemStravaCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter

class StravaCardViewHolder(context: Context,
                           private val binding: ItemStravaCardBinding,
                           listener: CardsRecyclerViewAdapter.OnItemClickListener<Strava>) :
        AbsCardViewHolder<Strava, CardsRecyclerViewAdapter.OnItemClickListener<Strava>>(context, binding.root, listener) {

    override fun populateViews(strava: Strava) {
        // Text
        binding.cardTitleTextview.text = if (strava.connected)
            // The plural form is chosen by count, then Phrase fills a "count" placeholder if the
            // chosen form has one; putOptional lets a form without it format without error.
            Phrase.from(mContext.resources.getQuantityString(R.plurals.strava_card_activity_title, strava.count))
                    .putOptional("count", strava.count).format()
        else
            binding.cardTitleTextview.context.getString(R.string.strava_card_user_title)
        // Link
        binding.cardCallToConnect.visibility = if (strava.connected) View.GONE else View.VISIBLE
    }
}
