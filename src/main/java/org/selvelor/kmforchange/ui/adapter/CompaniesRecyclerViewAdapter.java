package org.selvelor.kmforchange.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.databinding.ItemCompanyBinding;
import org.selvelor.kmforchange.utils.UrlUtils;

/**
 * Flat list of companies. A tap on a row is forwarded with the company bound to it.
 */
public class CompaniesRecyclerViewAdapter extends RecyclerView.Adapter<CompaniesRecyclerViewAdapter.CompanyViewHolder> {

    // Member variables.
    private final Context mContext;
    private List<Company> mCompanies;
    private final OnCompanyClickListener mListener;

    /**
     * A data listener interface to know user's action.
     */
    public interface OnCompanyClickListener {
        void onCompanyItemClick(Company company);
    }

    /**
     * Constructor for the CompaniesRecyclerViewAdapter.
     *
     * @param context Activity context.
     */
    public CompaniesRecyclerViewAdapter(Context context, OnCompanyClickListener listener) {
        super();

        // Store the context
        mContext = context;
        mListener = listener;
    }

    /**
     * Adds company list to the adapter
     *
     * @param companies Any list of company
     */
    public void setCompanies(List<Company> companies) {
        // Keeps the given list reference, so the adapter shows that list's current contents on
        // each bind. Null counts as an empty list.
        mCompanies = companies;

        notifyDataSetChanged();
    }

    /**
     * Required method for creating the viewholder objects.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return The newly created ViewHolder.
     */
    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCompanyBinding binding = ItemCompanyBinding.inflate(LayoutInflater.from(mContext), parent,false);
        return new CompanyViewHolder(mContext, binding, mListener);
    }

    /**
     * Required method that binds the data to the viewholder.
     *
     * @param holder   The viewholder into which the data should be put.
     * @param position The adapter position.
     */
    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        holder.populateViews(mCompanies.get(position));
    }

    /**
     * Required method for determining the size of the data set.
     *
     * @return Size of the data set.
     */
    @Override
    public int getItemCount() {
        return mCompanies != null ? mCompanies.size() : 0;
    }

    /**
     * Custom viewholder for companies that caches the item binding.
     */
    public static class CompanyViewHolder extends RecyclerView.ViewHolder {
        private final ItemCompanyBinding binding;
        private final OnCompanyClickListener mListener;
        private Company mCompany;

        /**
         * Constructor for the CompanyViewHolder.
         *
         * @param binding The binding of the company item layout.
         */
        public CompanyViewHolder(Context context, ItemCompanyBinding binding, final OnCompanyClickListener listener) {
            super(binding.getRoot());

            this.binding = binding;
            mListener = listener;

            // The whole row is clickable. The click reads mCompany, so it reports whatever company
            // was bound last.
            binding.getRoot().setOnClickListener(view -> onClick());
        }

        public void populateViews(Company company) {
            mCompany = company;

            // Tint only when a logo color is given. Color.parseColor expects #RRGGBB or #AARRGGBB
            // and throws IllegalArgumentException on a value it cannot parse.
            if (!TextUtils.isEmpty(company.getLogoColor())) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other items using the same resource.
                DrawableCompat.setTint(binding.logoBackgroundView.getDrawable().mutate(), Color.parseColor(mCompany.getLogoColor()));
            } else {
                DrawableCompat.setTintList(binding.logoBackgroundView.getDrawable().mutate(), null);
            }

            // The logo is decoded at 200x200 and fitted without cropping.
            Picasso.get().load(UrlUtils.getCompanySquareLogo(mCompany)).resize(200, 200).centerInside().into(binding.logoImageview);

            binding.nameTextview.setText(company.getName());
        }

        public void onClick() {
            // The listener may be null, in which case taps are ignored.
            if (mListener != null) {
                mListener.onCompanyItemClick(mCompany);
            }
        }
    }
}
