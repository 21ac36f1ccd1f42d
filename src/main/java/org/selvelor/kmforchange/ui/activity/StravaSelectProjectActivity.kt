/*
 * Tells the user how many Strava activities will be synchronized and asks them to choose a
 * project. The count arrives as an intent extra put in by start.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.squareup.phrase.Phrase
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.databinding.ActivityStravaSelectProjectBinding

class StravaSelectProjectActivity : AbsActivity<ActivityStravaSelectProjectBinding>() {

	companion object {
		private const val EXTRA_ACTIVITY_COUNT = "EXTRA_ACTIVITY_COUNT"

		fun start(launcher: AbsActivity<*>, activityCount: Int) {
			val intent = Intent(launcher, StravaSelectProjectActivity::class.java)
				.putExtra(EXTRA_ACTIVITY_COUNT, activityCount)
			launcher.startActivity(intent)
		}
	}

	override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName? =
		null

	/**
	 * The count is read from the intent on every access and falls back to 0 if the extra is
	 * missing.
	 */
	private val activityCount: Int
		get() = intent.getIntExtra(EXTRA_ACTIVITY_COUNT, 0)

	override fun bindingInflater(layoutInflater: LayoutInflater): ActivityStravaSelectProjectBinding {
		return ActivityStravaSelectProjectBinding.inflate(layoutInflater)
	}

	override fun setupUI(savedInstanceState: Bundle?) {
		super.setupUI(savedInstanceState)
		displayBackButton()
		setTitle(R.string.screen_synchronize_title)

		// The plural form is chosen from the count, and then its count placeholder is filled in. A
		// count of 1 picks the singular form, and 4 picks the plural form.
		val text = resources.getQuantityString(R.plurals.select_project_to_synchronize, activityCount)
		binding.stravaSynchronizedMessageTextview.text = Phrase.from(text).putOptional("count", activityCount).format()
	}

}
