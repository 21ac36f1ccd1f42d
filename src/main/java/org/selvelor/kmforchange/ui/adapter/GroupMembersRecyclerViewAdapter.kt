/*
 * Shows a group's members as a ranked list. setMembers stores a rank-sorted list and redraws every
 * row. Each row shows the rank and full name, the distance and donation formatted by FormatUtils,
 * and a tag only on the row whose userId matches the id held by PreferencesManager.
 */
package org.selvelor.kmforchange.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.selvelor.kmforchange.data.model.GroupMember
import org.selvelor.kmforchange.databinding.ItemGroupMemberBinding
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.utils.FormatUtils

class GroupMembersRecyclerViewAdapter(private val mContext: Context) : RecyclerView.Adapter<GroupMembersRecyclerViewAdapter.GroupMemberViewHolder>() {

    private var mMembers: List<GroupMember> = emptyList()

    fun setMembers(members: List<GroupMember>) {
        // sortedBy returns a new list in ascending rank, so later changes to the caller's list
        // don't reach the adapter. Members with equal rank keep their input order because the sort
        // is stable.
        this.mMembers = members.sortedBy { it.rank }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        val binding = ItemGroupMemberBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return GroupMemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        holder.populateViews(mMembers[position])
    }

    override fun getItemCount(): Int {
        return mMembers.size
    }

    class GroupMemberViewHolder(private val binding: ItemGroupMemberBinding) : RecyclerView.ViewHolder(binding.root) {

        fun populateViews(groupMember: GroupMember) {

            // For example, rank 3, firstname Ann and lastname Lee give "3. Ann Lee".
            binding.groupMemberName.text = "${groupMember.rank}. ${groupMember.firstname} ${groupMember.lastname}"
            // Both ids are compared as strings. The else branch resets rows that are recycled from
            // the current user's entry, and GONE also frees the tag's space.
            binding.groupMemberTagYourself.visibility = if (groupMember.userId == PreferencesManager.getUserId().toString()) View.VISIBLE else View.GONE
            binding.groupMemberDistanceTextview.text = FormatUtils.formatDistance(groupMember.distance)
            binding.groupMemberEurosTextview.text = FormatUtils.formatDonation(groupMember.donated)
        }
    }

}
