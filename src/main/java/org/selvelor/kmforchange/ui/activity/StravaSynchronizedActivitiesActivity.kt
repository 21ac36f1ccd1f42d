/*
 * Confirmation screen shown after a Strava synchronization. It displays the donation amount, a
 * bold message naming the project and the charity, and the main company's logo. start packs these
 * values into intent extras, and the getters read them back during setupUI. Because of the launch
 * flags, back and up navigation both lead to MainActivity.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import com.squareup.phrase.Phrase
import com.squareup.picasso.Picasso
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.data.model.Project
import org.selvelor.kmforchange.databinding.ActivityStravaSynchronizedActivitiesBinding
import org.selvelor.kmforchange.utils.FormatUtils
import org.selvelor.kmforchange.utils.UrlUtils

class StravaSynchronizedActivitiesActivity : AbsActivity<ActivityStravaSynchronizedActivitiesBinding>() {

	companion object {
		private const val EXTRA_DONATION = "EXTRA_DONATION"
		private const val EXTRA_PROJECT_NAME = "EXTRA_PROJECT_NAME"
		private const val EXTRA_CHARITY_NAME = "EXTRA_CHARITY_NAME"
		private const val EXTRA_COMPANY_LOGO = "EXTRA_COMPANY_LOGO"

		fun start(launcher: AbsActivity<*>, project: Project, donation: Double) {
			val intent = Intent(launcher, StravaSynchronizedActivitiesActivity::class.java)
				.putExtra(EXTRA_PROJECT_NAME, project.name)
				.putExtra(EXTRA_CHARITY_NAME, project.charity.name)
				.putExtra(EXTRA_COMPANY_LOGO, UrlUtils.getCompanyLogo(project.mainCompany))
				.putExtra(EXTRA_DONATION, donation)
			// Using CLEAR_TASK together with NEW_TASK empties the task first. This screen then
			// becomes its only activity, and the earlier selection screens are gone.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			launcher.startActivity(intent)
		}
	}

	override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName =
		AnalyticsConstants.ScreenName.STRAVA_ACTIVITIES

	private val projectName: String? get() = intent.getStringExtra(EXTRA_PROJECT_NAME)
	private val charityName: String? get() = intent.getStringExtra(EXTRA_CHARITY_NAME)
	private val companyLogo: String? get() = intent.getStringExtra(EXTRA_COMPANY_LOGO)
	/**
	 * The donation falls back to 0.0 if the extra is missing.
	 */
	private val donation: Double get() = intent.getDoubleExtra(EXTRA_DONATION, 0.0)

	override fun bindingInflater(layoutInflater: LayoutInflater): ActivityStravaSynchronizedActivitiesBinding {
		return ActivityStravaSynchronizedActivitiesBinding.inflate(layoutInflater)
	}

	override fun setupUI(savedInstanceState: Bundle?) {
		super.setupUI(savedInstanceState)
		displayBackButton()
		setTitle(R.string.screen_synchronize_title)

		binding.stravaSynchronizedValueTextview.text = FormatUtils.formatDonation(donation)

		// One bold span covers both names: the opening tag goes with the project and the closing
		// tag with the association. The no-break spaces keep the guillemets attached to the names,
		// and Html.fromHtml turns the tags into styling.
		val phrase = Phrase.from(getString(R.string.screen_run_result_message))
			.putOptional("project", "<b>«\u00A0$projectName")
			.putOptional("association", "$charityName\u00A0»</b>")
		//noinspection deprecation
		binding.stravaSynchronizedMessageTextview.text = Html.fromHtml(phrase.format().toString())

		Picasso.get().load(companyLogo).into(binding.stravaSynchronizedCompanyLogoImageview)
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// MainActivity is started explicitly because the cleared task leaves no screen to return
		// to.
		MainActivity.start(this)
		finish()
	}

	override fun onUpClick() {
		super.onUpClick()
		MainActivity.start(this)
		finish()
	}
}
