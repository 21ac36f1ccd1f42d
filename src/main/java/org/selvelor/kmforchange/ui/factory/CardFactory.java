/*
 * Static builders that turn a card type into a ready view holder for a RecyclerView list. Each
 * method gets a LayoutInflater from the given context and inflates that card's view binding
 * against the parent without attaching it. It then passes the context, the binding and, for every
 * card except the header, the click listener to the matching holder's constructor. The methods
 * share no state, so they can be called in any order and any number of times.
 */
package org.selvelor.kmforchange.ui.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.RunSummary;
import org.selvelor.kmforchange.databinding.ItemAppReviewCardBinding;
import org.selvelor.kmforchange.databinding.ItemHeaderCardBinding;
import org.selvelor.kmforchange.databinding.ItemLinkCompanyCardBinding;
import org.selvelor.kmforchange.databinding.ItemNewsCardBinding;
import org.selvelor.kmforchange.databinding.ItemNoRunCardBinding;
import org.selvelor.kmforchange.databinding.ItemRunCardBinding;
import org.selvelor.kmforchange.databinding.ItemRunSummaryCardBinding;
import org.selvelor.kmforchange.databinding.ItemStravaCardBinding;
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter;
import org.selvelor.kmforchange.ui.viewholder.AppReviewCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.HeaderViewHolder;
import org.selvelor.kmforchange.ui.viewholder.LinkCompanyCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.NewsCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.NoRunCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.RunCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.RunSummaryCardViewHolder;
import org.selvelor.kmforchange.ui.viewholder.StravaCardViewHolder;

/**
 * Declared abstract and holds only static builders with no instance state, so callers use the
 * class name and never need an object.
 */
public abstract class CardFactory {

    /**
     * The header card is the only one built without a click listener; its holder gets just the
     * context and binding.
     */
    public static HeaderViewHolder buildHeaderCard(Context context, ViewGroup parent) {
        // Passing false for attachToParent lets the parent supply layout params while leaving the
        // attach to the RecyclerView, which fails with an exception if a child already has a
        // parent.
        ItemHeaderCardBinding binding = ItemHeaderCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HeaderViewHolder(context, binding);
    }

    /**
     * The listener is typed to Run, so the holder can report the clicked Run without a cast; the
     * summary and news builders below follow the same pattern with their own model types.
     */
    public static RunCardViewHolder buildRunCard(Context context, final ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener<Run> onItemClickListener) {
        ItemRunCardBinding binding = ItemRunCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new RunCardViewHolder(context, binding, onItemClickListener);
    }

    public static RunSummaryCardViewHolder buildRunSummaryCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener<RunSummary> onItemClickListener) {
        ItemRunSummaryCardBinding binding = ItemRunSummaryCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new RunSummaryCardViewHolder(context, binding, onItemClickListener);
    }

    public static NewsCardViewHolder buildNewsCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener<NewsEntity> onItemClickListener) {
        ItemNewsCardBinding binding = ItemNewsCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new NewsCardViewHolder(context, binding, onItemClickListener);
    }

    /**
     * From here on the listener parameter is the raw OnItemClickListener type, so the compiler
     * checks nothing about what object the holder passes back on a click.
     */
    public static NoRunCardViewHolder buildNoRunCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        ItemNoRunCardBinding binding = ItemNoRunCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new NoRunCardViewHolder(context, binding, onItemClickListener);
    }

    public static StravaCardViewHolder buildStravaCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        ItemStravaCardBinding binding = ItemStravaCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new StravaCardViewHolder(context, binding, onItemClickListener);
    }

    public static LinkCompanyCardViewHolder buildLinkCompanyCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        ItemLinkCompanyCardBinding binding = ItemLinkCompanyCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LinkCompanyCardViewHolder(context, binding, onItemClickListener);
    }

    public static AppReviewCardViewHolder buildAppReviewCard(Context context, ViewGroup parent, final CardsRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        ItemAppReviewCardBinding binding = ItemAppReviewCardBinding.inflate(LayoutInflater.from(context), parent, false);
        return new AppReviewCardViewHolder(context, binding, onItemClickListener);
    }
}
