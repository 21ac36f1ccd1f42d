/*
 * Shows one group, found by the id given to setGroupId, with its avatar, name, member count,
 * distance, donation total and member list, and lets the current user join or leave it. Each
 * onResume reads the group again from mRealm through GroupsManager and rebuilds the views and a
 * new members adapter. Nothing is drawn if no id was set or no group is found. Join and leave run
 * their GroupsManager call on an io thread behind a progress dialog. When the call ends, the main
 * thread dismisses the dialog and then either redraws the screen (join) or goes back (leave),
 * whatever the result.
 */
package org.selvelor.kmforchange.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.phrase.Phrase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.data.manager.GroupsManager
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.databinding.FragmentGroupBinding
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.ui.adapter.GroupMembersRecyclerViewAdapter
import org.selvelor.kmforchange.utils.DialogUtils
import org.selvelor.kmforchange.utils.FormatUtils

/**
 * Fragment for the Group screen.
 */
class GroupFragment : AbsFragment<FragmentGroupBinding>() {

    private lateinit var mAdapter: GroupMembersRecyclerViewAdapter

    /**
     * Set only when initUI finds the group; the join and leave handlers and the leave dialog read
     * it.
     */
    private lateinit var mGroup: Group
    private var mGroupId: String? = null

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName? {
        return AnalyticsConstants.ScreenName.GROUP
    }

    override fun bindingInflater(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGroupBinding = FragmentGroupBinding.inflate(layoutInflater, container, false)

    override fun onResume() {
        super.onResume()
        initUI()
    }

    override fun setupInteractions() {
        super.setupInteractions()
        binding.groupLeaveGroup.setOnClickListener { onLeaveGroupClick() }
        binding.groupJoinGroup.setOnClickListener { onJoinGroupClick() }
    }

    private fun onLeaveGroupClick() {
        val title = requireContext().getString(R.string.groups_leave_group_title)
        val message = Phrase.from(getString(R.string.groups_leave_group_message))
            .putOptional("name", mGroup.name)
            .format()
            .toString()

        // leaveGroup runs only when the user confirms with OK; cancelling the dialog leaves
        // everything as it is.
        DialogUtils.showDialogWithOkCancel(context, title, message) { _, _ -> leaveGroup() }
    }

    private fun onJoinGroupClick() {
        joinGroup()
    }

    fun setGroupId(groupId: String) {
        mGroupId = groupId
    }

    private fun initUI() {

        // With no id there is nothing to look up, so the views keep their layout defaults.
        if (mGroupId == null) {
            return
        }

        val group = GroupsManager.getGroup(mRealm, mGroupId!!)
            ?: return
        mGroup = group

        val imageName = mGroup.image
        val name = mGroup.name

        // The avatar letter is the first character of the name, for example "Runners" gives "R"; a
        // null name gives an empty string.
        val avatarLetter = name?.substring(0, 1) ?: ""
        binding.groupAvatarview.set(imageName, avatarLetter)

        binding.groupNameTextview.text = name

        // The user counts as active only if a member entry matches the stored user id and its
        // isActive flag is true. No matching entry or an inactive one gives false, which shows
        // Join and hides Leave.
        val isActiveMember =
            mGroup.members.find {
                it.userId == PreferencesManager.getUserId().toString()
            }?.isActive ?: false

        binding.groupLeaveGroup.visibility = if (isActiveMember) View.VISIBLE else View.GONE
        binding.groupJoinGroup.visibility = if (isActiveMember) View.GONE else View.VISIBLE

        binding.groupHeaderMembersValueTextview.text = mGroup.members.size.toString()
        binding.groupHeaderDistanceValueTextview.text =
                FormatUtils.formatDistanceWithoutUnits(mGroup.distance)
        binding.groupHeaderDonationValueTextview.text =
                FormatUtils.formatDonationWithoutUnits(mGroup.donated)
        // The donation block is hidden only when the group has donated exactly 0.0.
        binding.groupHeaderDonationLayout.visibility =
                if (mGroup.donated == 0.0) View.GONE else View.VISIBLE

        // A new adapter is built on every initUI call, so each resume or finished join replaces
        // the list with the group's current members.
        mAdapter = GroupMembersRecyclerViewAdapter(requireContext())
        binding.groupMembersRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.groupMembersRecyclerview.setHasFixedSize(true)
        binding.groupMembersRecyclerview.adapter = mAdapter
        mAdapter.setMembers(mGroup.members)
    }

    private fun leaveGroup() {

        DialogUtils.getProgressDialog(context, R.string.message_please_wait)
        { progressDialog ->

            compositeDisposable.add(GroupsManager.leaveGroup(mGroup.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    progressDialog.dismiss()
                    // The screen closes once the call ends, on success or error, because this runs
                    // in doAfterTerminate and subscribe ignores both outcomes.
                    activity?.onBackPressed()
                }
                .subscribe({}, {}))
        }
            .show()
    }

    private fun joinGroup() {
        DialogUtils.getProgressDialog(context, R.string.message_please_wait)
        { progressDialog ->

            compositeDisposable.add(GroupsManager.joinGroup(mGroup.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    progressDialog.dismiss()
                    // Reloading the group from mRealm updates the member count, the list and the
                    // Join/Leave buttons to the stored state.
                    initUI()
                }
                .subscribe({}, {}))
        }
            .show()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment GroupFragment.
         */
        @JvmStatic
        fun newInstance(): GroupFragment {
            // The returned fragment has no group id yet; setGroupId must be called before it
            // resumes for anything to show.
            return GroupFragment()
        }
    }
}
