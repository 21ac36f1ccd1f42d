package org.selvelor.kmforchange.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.formattedDistance
import org.selvelor.kmforchange.data.formattedDonation
import org.selvelor.kmforchange.data.model.RunSummary
import org.selvelor.kmforchange.databinding.ViewRunSummaryBinding

/**
 * Custom view to handle RunSummary data
 */
class RunSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Interface to return a Bitmap
     * containing the current view
     */
    interface Listener {
        /**
         * Returns the response
         */
        fun onFinished(bitmap: Bitmap)
    }

    /**
     * Binding dataset instance
     */
    private val binding: ViewRunSummaryBinding =
        ViewRunSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Binds the data to the custom view
     * @param runSummary Dataset
     */
    fun with(runSummary: RunSummary): RunSummaryView {
        // Sets the header image: yearly when a year is set, monthly otherwise
        val resId = when {
            // A year of 0 means the summary is monthly; any other year selects a yearly header.
            runSummary.year != 0 -> {
                when (runSummary.year) {
                    2016 -> R.drawable.yearly_summary_2016
                    2017 -> R.drawable.yearly_summary_2017
                    2018 -> R.drawable.yearly_summary_2018
                    2019 -> R.drawable.yearly_summary_2019
                    // Years other than 2016 to 2020, earlier or later, fall back to the 2021
                    // image.
                    2020 -> R.drawable.yearly_summary_2020
                    else -> R.drawable.yearly_summary_2021
                }
            }
            else -> {
                // Months outside 1 to 11, including 0 or 13, all get the December image.
                when (runSummary.month) {
                    1 -> R.drawable.monthly_summary_1
                    2 -> R.drawable.monthly_summary_2
                    3 -> R.drawable.monthly_summary_3
                    4 -> R.drawable.monthly_summary_4
                    5 -> R.drawable.monthly_summary_5
                    6 -> R.drawable.monthly_summary_6
                    7 -> R.drawable.monthly_summary_7
                    8 -> R.drawable.monthly_summary_8
                    9 -> R.drawable.monthly_summary_9
                    10 -> R.drawable.monthly_summary_10
                    11 -> R.drawable.monthly_summary_11
                    else -> R.drawable.monthly_summary_12
                }
            }
        }
        binding.runSummaryHeaderImageview.setImageResource(resId)
        // Sets the number of runs label accordingly
        binding.runSummaryRunsLabelTextview.setText(
            when {
                // Singular
                runSummary.activities in 0..1 -> {
                    // Both 0 and 1 activities use the singular label.
                    R.string.screen_activity_overview_workout
                }
                // Plural
                else -> {
                    // Any other count, including a negative one, uses the plural label.
                    R.string.screen_activity_overview_workouts
                }
            }
        )
        // Sets the number of activities
        binding.runSummaryRunsValueTextview.setText(
            runSummary.activities.toString()
        )
        // Sets the donation value
        binding.runSummaryEurosTextview.setText(
            runSummary.formattedDonation
        )
        // Sets the distance value
        binding.runSummaryDistanceTextview.setText(
            runSummary.formattedDistance
        )
        // Sets the visibility of
        // the euro sign and donation
        val areEurosHidden = runSummary.donated == 0.0
        // Only exactly 0.0 hides the amount and icon; any non-zero amount, however small, shows
        // both.
        binding.runSummaryEurosTextview.visibility =
            if (areEurosHidden) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.runSummaryEurosImageview.visibility =
            if (areEurosHidden) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Returning the view allows chaining, e.g. view.with(summary).getBitmap(listener).
        return this
    }

    /**
     * Returns the bitmap of the current view
     */
    fun getBitmap(listener: Listener) {
        // The emitted string is ignored; it only starts the chain so the capture runs 500 ms
        // later.
        Single.just("")
            .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map {
                // createBitmap throws if either measured size is 0, so the view must be measured
                // by then. ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 view needs about 8.3
                // MB.
                val bitmap = Bitmap.createBitmap(
                    measuredWidth,
                    measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Drawing runs on the main thread, as the delay ends there.
                draw(canvas)
                return@map bitmap
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // The listener is always called on the main thread.
                listener.onFinished(it)
            }.subscribe()
    }
}
