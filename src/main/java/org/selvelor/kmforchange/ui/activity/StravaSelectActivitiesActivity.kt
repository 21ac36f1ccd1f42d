/*
 * Shows the user's filtered Strava activities in a list, lets them tick the ones to synchronize,
 * and passes that selection on to StravaSelectProjectActivity. Each onResume fetches the list
 * through StravaManager, stores it in activities and gives the adapter a copy sorted by date. The
 * adapter reports each tick back through onActivitySelectionChanged. That method copies the flag
 * onto the matching stored item and re-evaluates the synchronize button.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.phrase.Phrase
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.databinding.ActivityStravaSelectActivitiesBinding
import org.selvelor.kmforchange.strava.StravaActivity
import org.selvelor.kmforchange.strava.StravaConfig
import org.selvelor.kmforchange.strava.StravaManager
import org.selvelor.kmforchange.ui.adapter.StravaActivitiesRecyclerViewAdapter
import org.selvelor.kmforchange.utils.DebugLog
import org.selvelor.kmforchange.utils.DialogUtils

class StravaSelectActivitiesActivity : AbsActivity<ActivityStravaSelectActivitiesBinding>(),
	StravaActivitiesRecyclerViewAdapter.Listener {

	companion object {
		fun start(launcher: AbsActivity<*>) {
			val intent = Intent(launcher, StravaSelectActivitiesActivity::class.java)
			launcher.startActivity(intent)
		}
	}

	override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName =
		AnalyticsConstants.ScreenName.STRAVA_ACTIVITIES

	private val activitiesAdapter = StravaActivitiesRecyclerViewAdapter(this, this)

	/**
	 * The selected flags on these items drive the button state, the saved selection and the count
	 * passed on. The whole list is replaced on every refresh.
	 */
	private var activities: List<StravaActivity> = emptyList()

	override fun bindingInflater(layoutInflater: LayoutInflater): ActivityStravaSelectActivitiesBinding {
		return ActivityStravaSelectActivitiesBinding.inflate(layoutInflater)
	}

	override fun setupUI(savedInstanceState: Bundle?) {
		super.setupUI(savedInstanceState)
		displayBackButton()
		setTitle(R.string.screen_synchronize_title)
		binding.stravaActivitiesRecyclerview.apply {
			layoutManager = LinearLayoutManager(this@StravaSelectActivitiesActivity, RecyclerView.VERTICAL, false)
			adapter = activitiesAdapter
		}
	}

	override fun setupInteractions() {
		super.setupInteractions()
		binding.stravaActivitiesSubtitle.setOnClickListener { onHelpClick() }
		binding.stravaActivitiesButton.setOnClickListener { onSynchronizeClick() }
	}

	override fun onResume() {
		super.onResume()
		// Fetching again on every resume means that coming back from the next screen reloads the
		// list from what StravaManager returns.
		refreshStravaActivities()
	}

	private fun populateView() {
		// Sorting puts the latest end date first, so an activity ending Wednesday is listed above
		// one ending Monday. The button stays hidden until data has arrived.
		activitiesAdapter.setActivities(activities.sortedByDescending { it.getEndDate() })
		binding.stravaActivitiesButton.visibility = View.VISIBLE
	}

	private fun refreshStravaActivities() {
		// Adding the subscription to compositeDisposable ties it to the screen's other
		// subscriptions. All the real work happens in doOnSuccess.
		compositeDisposable.add(StravaManager.getFilteredActivities()
			.doOnSuccess {
				activities = it
				DebugLog.d(this, "${activities.size} activities")
				populateView()
			}
			.subscribe({}, {}))
	}

	private fun refreshButtonState() {
		// The button is enabled as soon as at least one activity is ticked.
		binding.stravaActivitiesButton.isEnabled = activities.any { it.selected }
	}

	override fun onActivitySelectionChanged(activity: StravaActivity) {
		// Items are matched by id. The call to first throws if the id is not in activities, so the
		// adapter must only report items from the current list.
		val selectedActivity = this.activities.first { it.id == activity.id }
		selectedActivity.selected = activity.selected
		refreshButtonState()
	}

	private fun onHelpClick() {
		// putOptional fills days_count from StravaConfig.DAYS_COUNT as an Int and does not fail if
		// the string has no such key.
		DialogUtils.showSimpleMessageDialog(this, Phrase.from(this, R.string.external_devices_filters_explanations)
			.putOptional("days_count", StravaConfig.DAYS_COUNT.toInt()).format().toString())
	}

	private fun onSynchronizeClick() {
		StravaManager.saveActivitiesToSynchronize(activities.filter { it.selected })

		// For example, if 5 activities are listed and 3 are ticked, those 3 are saved and 3 is
		// passed to the next screen.
		val count = activities.count { it.selected }
		StravaSelectProjectActivity.start(this, count)
	}

}
