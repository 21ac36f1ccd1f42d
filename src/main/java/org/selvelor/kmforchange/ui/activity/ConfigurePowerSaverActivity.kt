/*
 * Shows instructions for letting the app run in the background, picked by device maker and Android
 * version. The HTML string resource is rendered into the layout's instructions text view. The
 * companion's start opens the screen from any AbsActivity with no extras. setupUI sets the title
 * and back button, then chooses and displays the text.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater

import java.util.Locale

import kotlin.jvm.JvmStatic

import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.databinding.ActivityConfigurePowerSaverBinding

class ConfigurePowerSaverActivity : AbsActivity<ActivityConfigurePowerSaverBinding>() {

    companion object {
        @JvmStatic
        fun start(launcher: AbsActivity<*>) {
            launcher.startActivity(Intent(launcher, ConfigurePowerSaverActivity::class.java))
        }
    }

    override fun bindingInflater(layoutInflater: LayoutInflater): ActivityConfigurePowerSaverBinding = ActivityConfigurePowerSaverBinding.inflate(layoutInflater)

    /**
     * The one-argument Html.fromHtml used below is deprecated from API 24 on, which this
     * suppression covers.
     */
    @Suppress("DEPRECATION")
    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        displayBackButton()
        setTitle(R.string.configure_power_saver_title)

        // depending on the phone, display custom instructions for allowing the app to run in background
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // OnePlus and Xiaomi split at Android 9 (P, API 28), while Huawei and every other maker
        // split at Android 8 (O, API 26). For example, a Xiaomi on API 27 gets the xiaomi_others
        // text, but any other maker on API 27 gets others_8_sup.
        val instructions = if (manufacturer == "oneplus") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                R.string.configure_power_saver_instructions_one_plus_9_sup
            } else {
                R.string.configure_power_saver_instructions_one_plus_others
            }
        } else if (manufacturer == "xiaomi") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                R.string.configure_power_saver_instructions_xiaomi_9_sup
            } else {
                R.string.configure_power_saver_instructions_xiaomi_others
            }
        } else if (manufacturer == "huawei") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                R.string.configure_power_saver_instructions_huawei_honor_8_sup
            } else {
                R.string.configure_power_saver_instructions_huawei_honor_others
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                R.string.configure_power_saver_instructions_others_8_sup
            } else {
                R.string.configure_power_saver_instructions_others
            }
        }

        // The resource's HTML markup is rendered as styled text rather than shown as literal tags.
        binding.configurePowerSaverInstructions.text = Html.fromHtml(getString(instructions))
    }

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName? = null
}
