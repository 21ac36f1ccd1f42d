/*
 * Binds a run card: the user's Gravatar avatar with initials, the run's end date, donation,
 * distance, duration, pace and project name, plus icons shown only when they apply. A project id
 * read from remote config decides whether a hearts count appears, and the share button hands the
 * run to the listener's share callback.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.view.View
import fr.tkeunebr.gravatar.Gravatar
import org.selvelor.kmforchange.data.helper.Runs
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.databinding.ItemRunCardBinding
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.manager.RemoteConfigManager
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter
import org.selvelor.kmforchange.utils.FormatUtils

class RunCardViewHolder(context: Context,
                        private val binding: ItemRunCardBinding,
                        private val listener: CardsRecyclerViewAdapter.OnItemClickListener<Run>)
    : AbsCardViewHolder<Run, CardsRecyclerViewAdapter.OnItemClickListener<Run>>(context, binding.root, listener) {

    override fun populateViews(run: Run) {
        // Avatar
        val gravatar = Gravatar.init()
                .with(PreferencesManager.getUserEmail())
                .force404()
                .build()
        // force404 makes Gravatar answer with an error instead of a default picture when the email
        // has none; the user's initials are passed along with it.
        binding.cardAvatarview.set(gravatar, PreferencesManager.getUserInitials())

        // Date
        binding.cardDateTextview.text = formatDate(run.endDate)

        // Euros
        binding.cardEurosTextview.text = Runs.getFormattedDonation(run)

        // Distance
        binding.cardDistanceTextview.text = Runs.getFormattedDistance(run)

        // Duration
        binding.cardDurationTextview.text = Runs.getFormattedDuration(run)

        // Pace
        binding.cardPaceTextview.text = Runs.getFormattedPace(run)

        // Project name
        binding.cardContentTextview.text = run.project.name

        // Icon
        binding.cardStravaImageview.visibility = if (run.stravaRunId == null) View.GONE else View.VISIBLE

        // Euro
        binding.cardEurosTextview.visibility = if (run.conversionFactor.toInt() == 0) View.GONE else View.VISIBLE
        // The factor is truncated before the check, so 0.5 hides both euro views just as 0 does,
        // while 1.2 shows them.
        binding.cardEurosImageview.visibility = if (run.conversionFactor.toInt() == 0) View.GONE else View.VISIBLE

        // Hearts
        val projectId = RemoteConfigManager.getLong("specific_donation_project_id")
        // Hearts appear only when the run's project matches the remote config id; the distance is
        // truncated first, so 4.9 is passed as 4.
        if (projectId == run.project.projectId) {
            binding.cardHeartsTextview.text = FormatUtils.getHearts(run.distance.toLong())
            binding.cardHeartsTextview.visibility = View.VISIBLE
            binding.cardHeartsImageview.visibility = View.VISIBLE
        } else {
            binding.cardHeartsTextview.visibility = View.GONE
            binding.cardHeartsImageview.visibility = View.GONE
        }

        // Action
        binding.cardShareButton.setOnClickListener {
            // Set on each bind so the callback receives the run now shown, not one from an earlier
            // bind.
            listener.onItemShareClick(run) }
    }
}
