/*
 * Shows activities with a checkbox each and keeps every activity's selected flag in step with its
 * box. setActivities keeps the given list in its order and redraws all rows. Checking the box,
 * directly or by tapping the row, writes the flag on the StravaActivity object and calls
 * Listener.onActivitySelectionChanged. Binding a row sets the box from that flag.
 */
package org.selvelor.kmforchange.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.selvelor.kmforchange.databinding.ItemStravaActivityBinding
import org.selvelor.kmforchange.strava.StravaActivity
import org.selvelor.kmforchange.utils.FormatUtils

class StravaActivitiesRecyclerViewAdapter(private val mContext: Context, private val listener: Listener) : RecyclerView.Adapter<StravaActivitiesRecyclerViewAdapter.ViewHolder>() {

    private var mActivities: List<StravaActivity> = emptyList()

    fun setActivities(activities: List<StravaActivity>) {
        // There is no copy or sort here: the adapter holds the caller's list, and selection
        // changes are written onto its elements.
        this.mActivities = activities
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStravaActivityBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.populateViews(mActivities[position])
    }

    override fun getItemCount(): Int {
        return mActivities.size
    }

    interface Listener {
        fun onActivitySelectionChanged(activity: StravaActivity)
    }

    inner class ViewHolder(private val binding: ItemStravaActivityBinding, private val listener: Listener) : RecyclerView.ViewHolder(binding.root) {

        private var currentActivity: StravaActivity? = null

        init {
            binding.selectCheckbox.setOnCheckedChangeListener { _, isChecked -> onCheckChanged(isChecked) }
            binding.root.setOnClickListener { onSelect() }
        }

        fun populateViews(activity: StravaActivity) {
            this.currentActivity = activity

            // For a floating distance, toLong drops the fraction, so 5432.9 becomes 5432.
            binding.distanceTextview.text = FormatUtils.formatDistance((activity.distance).toLong())
            binding.dateTextview.text = FormatUtils.formatDate(binding.dateTextview.context, activity.startDate)
            binding.nameTextview.text = activity.name
            // Setting isChecked fires the change listener when the state differs, so
            // onCheckChanged can run during binding. currentActivity must be set first so that
            // this write lands on the new activity, which gets its own flag value back and
            // triggers a listener call.
            binding.selectCheckbox.isChecked = activity.selected
        }

        fun onCheckChanged(isChecked: Boolean) {
            currentActivity?.let {
                it.selected = isChecked
                listener.onActivitySelectionChanged(it)
            }
        }

        fun onSelect() {
            // Writes the inverse of the stored flag into the box, and the resulting check change
            // saves it through onCheckChanged. With no activity bound, the flag reads as not
            // selected, so the box becomes checked but nothing is stored.
            binding.selectCheckbox.isChecked = currentActivity?.selected != true // toggle
        }
    }

}
