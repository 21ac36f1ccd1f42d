package org.selvelor.kmforchange.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.data.helper.Projects;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.databinding.ItemProjectBinding;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.ui.transformation.NoTransformation;
import org.selvelor.kmforchange.utils.UrlUtils;

/**
 * Grid of projects plus an optional trailing "more projects" item. That item is shown only when
 * enabled and a link is set in remote config.
 */
public class ProjectsRecyclerViewAdapter extends RecyclerView.Adapter<ProjectsRecyclerViewAdapter.ProjectViewHolder> {

    // Member variables.
    private final Context mContext;
    /**
     * Starts empty, and setProjects always replaces it with a new non-null list.
     */
    private List<Project> mProjects = new ArrayList<>();
    private final OnProjectClickListener mListener;
    private boolean mEnableMoreProjects;

    /**
     * A data listener interface to know user's action.
     */
    public interface OnProjectClickListener {
        void onProjectClick(Project project);
    }

    /**
     * Constructor for the ProjectsRecyclerViewAdapter.
     *
     * @param context Activity context.
     */
    public ProjectsRecyclerViewAdapter(Context context, OnProjectClickListener listener) {
        super();

        // Store the context
        mContext = context;
        mListener = listener;
    }

    /**
     * Adds project list to the adapter, leaving out hidden projects
     *
     * @param projects Any list of project
     */
    public void setProjects(List<Project> projects) {
        // Filtering sees the whole input list, so whether a project is hidden may depend on the
        // other projects.
        List<Project> validProjects = new ArrayList<>();

        // Null or empty input clears the adapter.
        if (projects != null && !projects.isEmpty()) {
            for (Project project : projects) {
                if (!Projects.hideProject(projects, project)) {
                    validProjects.add(project);
                }
            }
        }

        mProjects = validProjects;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. The item count changes only when the adapter is next refreshed, e.g. by
     * setProjects.
     */
    public void enableMoreProjects(boolean enable) {
        mEnableMoreProjects = enable;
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
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemProjectBinding binding = ItemProjectBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ProjectViewHolder(binding);
    }

    /**
     * Required method that binds the data to the viewholder.
     *
     * @param holder   The viewholder into which the data should be put.
     * @param position The adapter position.
     */
    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        // Positions past the last project bind null, which the holder draws as the "more projects"
        // item. With 3 projects, positions 0 to 2 are projects and 3 is that item.
        holder.populateViews((position < mProjects.size()) ? mProjects.get(position) : null, mProjects.size());
    }

    /**
     * Required method for determining the size of the data set.
     *
     * @return Size of the data set.
     */
    @Override
    public int getItemCount() {
        // For example, 3 projects with the extra item shown gives a count of 4.
        return (mProjects != null ? mProjects.size() : 0) + (showMoreProjects() ? 1 : 0);
    }

    /**
     * Custom viewholder for projects that caches the item binding.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        private final ItemProjectBinding binding;
        private Project mProject;

        public ProjectViewHolder(ItemProjectBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            binding.itemProject.setOnClickListener(view -> onClick());
        }

        public void populateViews(Project project, int projectsCount) {
            mProject = project;

            // No more project item (use to initiate new project)
            if (mProject == null) {
                // A separate image is used when there are no projects at all.
                Picasso.get().load((projectsCount == 0 ? R.drawable.card_more_projects_no_project : R.drawable.card_more_projects)).fit().centerCrop().into(binding.backgroundImageview);

                // Every visibility is set explicitly because a recycled holder may carry a
                // previous project's state.
                binding.companyImageview.setVisibility(View.INVISIBLE);
                binding.favoriteImageview.setVisibility(View.INVISIBLE);
                binding.nameTextview.setVisibility(View.INVISIBLE);
                binding.logoImageview.setVisibility(View.INVISIBLE);
            }
            // Project item (or complete project - when canRunForProject is false)
            else {

                // Judged against the filtered list, not the list passed to setProjects.
                boolean canRunForProject = Projects.canRunForProject(mProjects, mProject);

                // Transparent when the charity or its color is missing. parseColor throws on a
                // color string it cannot parse.
                int backgroundColor = (mProject.getCharity() != null && mProject.getCharity().getLogoColor() != null ? Color.parseColor(mProject.getCharity().getLogoColor()) : Color.TRANSPARENT);
                // Projects that cannot be run for get a gray background and grayscale images.
                binding.backgroundImageview.setBackgroundColor(
                        (!canRunForProject ? Color.GRAY : backgroundColor));

                if (!TextUtils.isEmpty(mProject.getListingVisual())) {
                    Picasso.get().load(mProject.getListingVisual()).transform((canRunForProject ? new NoTransformation() : new GrayscaleTransformation())).fit().centerCrop().into(binding.backgroundImageview);
                } else {
                    Picasso.get().cancelRequest(binding.backgroundImageview);
                    binding.backgroundImageview.setImageDrawable(null);
                }

                String charitySquareLogo = (mProject.getCharity() != null ? UrlUtils.getCharitySquareLogo(mProject.getCharity()) : null);
                if (!TextUtils.isEmpty(charitySquareLogo)) {
                    Picasso.get().load(charitySquareLogo).transform((canRunForProject ? new NoTransformation() : new GrayscaleTransformation())).fit().centerCrop().into(binding.logoImageview);
                } else {
                    Picasso.get().cancelRequest(binding.logoImageview);
                    binding.logoImageview.setImageDrawable(null);
                }

                binding.nameTextview.setText(project.getName());

                binding.companyImageview.setVisibility(View.INVISIBLE);// TODO: manage visibility
                binding.favoriteImageview.setVisibility(View.INVISIBLE);// TODO: manage visibility
                // Restores views that a previous "more projects" binding hid.
                binding.nameTextview.setVisibility(View.VISIBLE);
                binding.logoImageview.setVisibility(View.VISIBLE);
            }
        }

        protected void onClick() {
            if (mListener != null) {
                // mProject is null for the "more projects" item, so the listener must accept null.
                mListener.onProjectClick(mProject);
            }
        }
    }

    private boolean showMoreProjects() {
        // Read from remote config on every call, and getItemCount calls it each time.
        String url = RemoteConfigManager.getString("more_project_link");
        return mEnableMoreProjects && !TextUtils.isEmpty(url);
    }
}
