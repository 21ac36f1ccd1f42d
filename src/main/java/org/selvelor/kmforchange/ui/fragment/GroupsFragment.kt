/*
 * Lists the groups stored in mRealm and, when one is tapped, opens its screen through
 * GroupActivity. On each onResume a new adapter is created, attached to the list with a vertical
 * LinearLayoutManager and filled from GroupsQuery. Changes made elsewhere, such as joining or
 * leaving a group, therefore show when the user returns. The fragment itself serves as the
 * adapter's click listener.
 */
package org.selvelor.kmforchange.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.data.query.GroupsQuery
import org.selvelor.kmforchange.databinding.FragmentGroupsBinding
import org.selvelor.kmforchange.ui.activity.GroupActivity
import org.selvelor.kmforchange.ui.adapter.GroupsRecyclerViewAdapter

/**
 * Fragment for the Groups screen.
 */
class GroupsFragment : AbsFragment<FragmentGroupsBinding>(),
    GroupsRecyclerViewAdapter.OnGroupClickListener {

    private lateinit var mAdapter: GroupsRecyclerViewAdapter

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName? {
        return AnalyticsConstants.ScreenName.GROUPS
    }

    override fun bindingInflater(layoutInflater: LayoutInflater, container: ViewGroup?):
            FragmentGroupsBinding = FragmentGroupsBinding.inflate(layoutInflater, container, false)

    override fun onResume() {
        super.onResume()
        initUI()
    }

    override fun onGroupItemClick(group: Group) {
        // The tapped Group is handed to GroupActivity, with mParentActivity used as the starting
        // context.
        GroupActivity.start(mParentActivity, group)
    }

    private fun initUI() {
        mAdapter = GroupsRecyclerViewAdapter(requireContext(), this)
        binding.groupsRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.groupsRecyclerview.setHasFixedSize(true)
        binding.groupsRecyclerview.adapter = mAdapter
        // The groups are read from mRealm again on each call, replacing any earlier list.
        mAdapter.setGroups(GroupsQuery.getGroups(mRealm))
    }

    companion object {

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment GroupsFragment.
         */
        @JvmStatic
        fun newInstance(): GroupsFragment {
            return GroupsFragment()
        }
    }
}
