/*
 * Feeds a RecyclerView a mixed list of card models, choosing each row's view type from the runtime
 * class of its item. CardFactory builds the holder for that type, and the listener is handed to
 * every card builder except the header. A summary entity is stored apart from the list and is kept
 * at index 0. setSummary replaces or inserts it, and setCards prepends the stored summary to each
 * new list.
 */
package org.selvelor.kmforchange.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.selvelor.kmforchange.data.model.AppReview;
import org.selvelor.kmforchange.data.model.LinkCompany;
import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.NoRun;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.RunSummary;
import org.selvelor.kmforchange.data.model.Strava;
import org.selvelor.kmforchange.data.model.SummaryEntity;
import org.selvelor.kmforchange.ui.factory.CardFactory;
import org.selvelor.kmforchange.ui.viewholder.AbsCardViewHolder;

public class CardsRecyclerViewAdapter extends RecyclerView.Adapter<AbsCardViewHolder> {

    /**
     * Generic over the clicked item type; it carries a plain item click and a share click.
     */
    public interface OnItemClickListener<O> {
        void onItemClick(O item);
        void onItemShareClick(O item);
    }

    /**
     * View-type codes; they must stay distinct and match the cases in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RUN = 1;
    private static final int TYPE_RUN_SUMMARY = 2;
    private static final int TYPE_NEWS = 3;
    private static final int TYPE_NO_RUN = 4;
    private static final int TYPE_STRAVA = 5;
    private static final int TYPE_APP_REVIEW = 6;
    private static final int TYPE_LINK_COMPANY = 7;

    private final Context mContext;
    private final OnItemClickListener mListener;

    /**
     * Raw list mixing all model types; index 0 holds the summary once one is set.
     */
    private List mData;
    /**
     * Kept so that a later setCards can put the summary back in front of the new list.
     */
    private SummaryEntity mSummary;

    public CardsRecyclerViewAdapter(Context context, OnItemClickListener listener) {
        super();

        mContext = context;
        mListener = listener;

        mData = new ArrayList();
    }

    @Override
    public AbsCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return CardFactory.buildHeaderCard(mContext, parent);
            case TYPE_RUN:
                return CardFactory.buildRunCard(mContext, parent, mListener);
            case TYPE_RUN_SUMMARY:
                return CardFactory.buildRunSummaryCard(mContext, parent, mListener);
            case TYPE_NEWS:
                return CardFactory.buildNewsCard(mContext, parent, mListener);
            case TYPE_NO_RUN:
                return CardFactory.buildNoRunCard(mContext, parent, mListener);
            case TYPE_STRAVA:
                return CardFactory.buildStravaCard(mContext, parent, mListener);
            case TYPE_APP_REVIEW:
                return CardFactory.buildAppReviewCard(mContext, parent, mListener);
            case TYPE_LINK_COMPANY:
                return CardFactory.buildLinkCompanyCard(mContext, parent, mListener);
            // Reached only for codes outside 0–7, which getItemViewType never returns.
            default:
                return CardFactory.buildNoRunCard(mContext, parent, mListener);
        }
    }

    @Override
    public void onBindViewHolder(AbsCardViewHolder holder, int position) {
        // The holder gets the raw item and must handle its own model type.
        holder.populate(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which setCards would store if called with null.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so the first matching class decides the type.
        if (mData.get(position) instanceof SummaryEntity) {
            return TYPE_HEADER;
        }
        else if (mData.get(position) instanceof Run) {
            return TYPE_RUN;
        }
        else if (mData.get(position) instanceof RunSummary) {
            return TYPE_RUN_SUMMARY;
        }
        else if (mData.get(position) instanceof NewsEntity) {
            return TYPE_NEWS;
        }
        else if (mData.get(position) instanceof NoRun) {
            return TYPE_NO_RUN;
        }
        else if (mData.get(position) instanceof Strava) {
            return TYPE_STRAVA;
        }
        else if (mData.get(position) instanceof LinkCompany) {
            return TYPE_LINK_COMPANY;
        }
        else if (mData.get(position) instanceof AppReview) {
            return TYPE_APP_REVIEW;
        }
        // RecyclerView's default view type is 0, the same value as TYPE_HEADER, so an item of any
        // other class gets a header holder.
        return super.getItemViewType(position);
    }

    public void setSummary(SummaryEntity summary) {
        // Replace the summary
        if (!mData.isEmpty() && mData.get(0) instanceof SummaryEntity) {
            mData.set(0, summary);
        }
        // Insert the summary
        else {
            mData.add(0, summary);
        }
        mSummary = summary;

        // Rebinds every row, since positions may all have shifted by one.
        notifyDataSetChanged();
    }

    public void setCards(List cards) {
        // Keeps the caller's list itself, not a copy, so the insert below also changes the
        // caller's list, which must therefore allow adds.
        mData = cards;
        if (mSummary != null) {
            // With a stored summary, five cards become six items with the summary at position 0.
            cards.add(0, mSummary);
        }

        notifyDataSetChanged();
    }
}
