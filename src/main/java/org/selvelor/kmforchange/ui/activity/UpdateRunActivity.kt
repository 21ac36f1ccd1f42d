/*
 * Lets the user correct the distance of a recorded run. The run is loaded from Realm by the id in
 * the launching intent, and the screen then changes by toggling three view groups: a settings
 * check first, then either the distance editor or a closing screen when the run was already
 * corrected or ended more than a day ago. Validating converts the typed text to meters and rejects
 * it when the average speed reaches a remotely configured maximum; otherwise a network request
 * sends it, and its result shows the closing screen or a mapped error. Closing can open a mail
 * draft with trace files before the activity finishes.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.data.query.RunQuery
import org.selvelor.kmforchange.databinding.ActivityUpdateRunBinding
import org.selvelor.kmforchange.manager.DebugRunManager
import org.selvelor.kmforchange.manager.RemoteConfigManager
import org.selvelor.kmforchange.network.error.WebServiceError
import org.selvelor.kmforchange.network.request.PutRunRequest
import org.selvelor.kmforchange.utils.DeviceUtils
import org.selvelor.kmforchange.utils.FormatUtils
import org.selvelor.kmforchange.utils.IntentUtils
import org.selvelor.kmforchange.utils.addOnTextChangedListener

/**
 * Which screen is showing lives only in the visibility of the three groups; the loaded run is the
 * one piece of state read by the display, check and terminate steps.
 */
class UpdateRunActivity : AbsActivity<ActivityUpdateRunBinding>() {
    /**
     * Set once in setupUI; when it is null, the safe calls below fall back to defaults, such as a
     * divisor of 1 or an end time of 0.
     */
    private var run: Run? = null

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName =
        AnalyticsConstants.ScreenName.RUN_UPDATE

    override fun bindingInflater(layoutInflater: LayoutInflater) =
        ActivityUpdateRunBinding.inflate(layoutInflater)

    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        displayCloseButton()
        setLogoAsTitle()

        // Retrieve run
        val runId = intent.getLongExtra(EXTRA_RUN, 0)
        // A missing extra gives id 0, which is what gets looked up here.
        run = RunQuery.getRunById(mRealm, runId)

        // Set initial screen
        displayCheckSettings()
    }

    override fun setupInteractions() {
        super.setupInteractions()
        with(binding) {
            updateRunValue.addOnTextChangedListener { onValueChanged() }
            updateRunCheckSettingsButton.setOnClickListener { onConfigure() }
            updateRunCheckSettingsContinueButton.setOnClickListener { displayUpdate() }
            updateRunCancelButton.setOnClickListener { finish() }
            updateRunValidateButton.setOnClickListener { onValidateUpdate() }
            updateRunTerminateButton.setOnClickListener { onTerminate() }
        }
    }

    private fun displayCheckSettings() {
        with(binding) {
            updateRunTitle.setText(R.string.screen_update_run_distance_error)
            updateRunCheckSettingsGroup.visibility = View.VISIBLE
            updateRunUpdateGroup.visibility = View.GONE
            updateRunTerminateGroup.visibility = View.GONE
        }
    }

    private fun displayUpdate() {
        // The already-corrected case is tested first, so it wins over the age check when both
        // hold.
        val alreadyUpdated = run?.distanceUpdatedAt != null
        val tooOld =
            (System.currentTimeMillis() - RUN_UPDATE_MAX_AGE) > (run?.endDate?.time ?: 0L)
        if (alreadyUpdated) {
            displayAlreadyUpdated()
        } else if (tooOld) {
            displayRunTooOld()
        } else {
            with(binding) {
                updateRunTitle.setText(R.string.screen_update_run_distance_error)
                updateRunCheckSettingsGroup.visibility = View.GONE
                updateRunUpdateGroup.visibility = View.VISIBLE
                updateRunTerminateGroup.visibility = View.GONE
                run?.let {
                    // The distance is cut to a whole number before formatting, so a fraction of a
                    // meter is dropped from the prefilled value.
                    updateRunValue.setText(FormatUtils.formatDistanceWithoutUnits(it.distance.toLong()))
                }
                // Clears any error left from an earlier attempt.
                updateRunError.text = ""
            }
        }
    }

    private fun displayAlreadyUpdated() {
        with(binding) {
            updateRunTitle.setText(R.string.screen_update_run_already_updated)
            updateRunCheckSettingsGroup.visibility = View.GONE
            updateRunUpdateGroup.visibility = View.GONE
            updateRunTerminateGroup.visibility = View.VISIBLE
        }
    }

    private fun displayRunTooOld() {
        with(binding) {
            updateRunTitle.setText(R.string.screen_update_run_too_old)
            updateRunCheckSettingsGroup.visibility = View.GONE
            updateRunUpdateGroup.visibility = View.GONE
            updateRunTerminateGroup.visibility = View.VISIBLE
        }
    }

    private fun displayTerminate() {
        with(binding) {
            updateRunTitle.setText(R.string.screen_update_run_update_succeeded)
            updateRunCheckSettingsGroup.visibility = View.GONE
            updateRunUpdateGroup.visibility = View.GONE
            updateRunTerminateGroup.visibility = View.VISIBLE
        }
    }

    private fun checkUpdate() {
        val newRunDistance = FormatUtils.getDistanceInMetersFromString(
            binding.updateRunValue.getText().toString()
        )

        // Control input vs run
        val newAvgSpeed = newRunDistance.toDouble() / (run?.duration ?: 1)
        // Converts the configured km/h limit to m/s: 36 km/h gives 36 * 1000 / 3600 = 10 m/s.
        val maxAvgSpeed: Double = RemoteConfigManager.getLong("config_run_max_speed").toDouble() * 1000 / 3600
        // The comparison is strict, so 10,000 m in 1,000 s (exactly 10 m/s) is rejected at a 10
        // m/s limit.
        if (newAvgSpeed < maxAvgSpeed) {
            requestUpdate(run!!.runId, newRunDistance)
        } else {
            binding.updateRunError.setText(R.string.screen_update_run_invalid_run_distance)
        }
    }

    private fun requestUpdate(runId: Long, newDistanceInMeters: Long) {
        // Added to the base class's compositeDisposable so the subscription is tracked with this
        // activity. Results are handled in the doOn callbacks on the main thread, and the empty
        // subscribe callbacks keep RxJava from raising an unhandled-error exception.
        compositeDisposable.add(
            PutRunRequest(runId, newDistanceInMeters.toString()).execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess{ _ ->
                    displayTerminate()
                }
                .doOnError { throwable: Throwable ->
                    binding.updateRunError.setText(
                        when (WebServiceError.from(WebServiceError.Type.RUN_UPDATE, throwable)) {
                            // Server error types map to the same messages the local checks use;
                            // any other failure shows a generic message.
                            WebServiceError.RunUpdate_InvalidRunDistance -> R.string.screen_update_run_invalid_run_distance
                            WebServiceError.RunUpdate_AlreadyUpdated -> R.string.screen_update_run_already_updated
                            WebServiceError.RunUpdate_RunTooOld -> R.string.screen_update_run_too_old
                            else -> R.string.error_ws_generic
                        }
                    )
                }
                .subscribe({}, {})
        )
    }

    private fun onValueChanged() {
        // Any edit of the value clears the shown error.
        binding.updateRunError.text = ""
    }

    private fun onConfigure() {
        ConfigurePowerSaverActivity.start(this)
        // The power-saver settings screen replaces this one rather than stacking on it.
        finish()
    }

    private fun onValidateUpdate() {
        DeviceUtils.closeKeyboard(this)
        checkUpdate()
    }

    private fun onTerminate() {
        // The mail is prepared only when the user ticked the checkbox; the activity closes either
        // way.
        if (binding.updateRunSendTraceCheckbox.isChecked) {
            run?.let { run ->
                val files = ArrayList<String?>()

                // Only trace paths that exist are attached, so the list may hold zero, one or two
                // files.
                val gpx = DebugRunManager.getInstance()
                        .getGpxFilePath(this, run.runId)
                if (gpx != null) {
                    files.add(gpx)
                }

                val raw = DebugRunManager.getInstance()
                        .getJsonFilePath(this, run.runId)
                if (raw != null) {
                    files.add(raw)
                }

                // The prefilled body carries the device model, run id, distance in meters and
                // duration in seconds.
                IntentUtils.mail(
                        this,
                        "support@mail.example",
                        "Distance incorrecte",
                        "L’app Km for Change a détecté un éventuel problème de distance sur cette " +
                        "course.\n" +
                        "Peux-tu nous préciser tes conditions de courses ? (forêt, marche, arrêt prolongé...)\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "----- Informations récupérées automatiquement - Ne pas modifier -----\n" +
                        "Modèle de téléphone : ${DeviceUtils.deviceName()}\n" +
                        "Version de l’app : 2.8.0\n" +
                        "Run n°${run.runId}\n" +
                        "Distance : ${run.distance}m\n" +
                        "Durée : ${run.duration}s\n",
                        files)
            }
        }

        finish()
    }

    companion object {
        const val EXTRA_RUN = "EXTRA_RUN_ID"
        /**
         * One day in milliseconds, 86,400,000.
         */
        const val RUN_UPDATE_MAX_AGE: Int = 24 * 3600 * 1000

        @JvmStatic
        fun start(launcher: AbsActivity<*>, run: Run) {
            launcher.startActivity(
                Intent(launcher, UpdateRunActivity::class.java)
                    .putExtra(EXTRA_RUN, run.runId)
            )
        }
    }
}
