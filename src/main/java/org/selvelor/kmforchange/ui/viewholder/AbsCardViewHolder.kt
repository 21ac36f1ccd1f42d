/*
 * Base for all card holders here: it keeps the item passed to populate, forwards taps on the whole
 * card to an optional listener with that item, and leaves filling the views to populateViews in
 * each subclass.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter
import org.selvelor.kmforchange.utils.FormatUtils

abstract class AbsCardViewHolder<O, L : CardsRecyclerViewAdapter.OnItemClickListener<O>>
    (protected var mContext: Context, view: View, private val mListener: L?) : RecyclerView.ViewHolder(view) {
    private var mItem: O? = null

    init {
        // The click reads mItem when it happens, so it reports the last populated item, or null
        // before any populate; with no listener the tap does nothing.
        view.setOnClickListener { mListener?.onItemClick(mItem) }
    }

    abstract fun populateViews(item: O)

    /**
     * Callers should use this rather than populateViews so that mItem stays matched to what is
     * displayed.
     */
    fun populate(item: O) {
        mItem = item
        populateViews(item)
    }

    protected fun formatDate(date: Date?): CharSequence {
        return FormatUtils.formatDate(mContext, date)
    }
}
