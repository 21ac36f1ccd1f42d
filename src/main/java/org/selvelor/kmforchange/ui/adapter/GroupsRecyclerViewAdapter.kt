/*
 * Lists groups alphabetically and reports taps back to the caller. setGroups stores a name-sorted
 * list and redraws every row. Each view holder remembers the group it last bound, so its click
 * handler, attached once in init, can pass that group to OnGroupClickListener. Rows show an avatar
 * built from the image and the name's first character, the name itself, and a member tag when the
 * user's entry in the group is active.
 */
package org.selvelor.kmforchange.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.databinding.ItemGroupBinding
import org.selvelor.kmforchange.manager.PreferencesManager

class GroupsRecyclerViewAdapter(private val mContext: Context, private val mListener: OnGroupClickListener) : RecyclerView.Adapter<GroupsRecyclerViewAdapter.GroupViewHolder>() {

    private var mGroups: List<Group> = emptyList()

    fun setGroups(groups: List<Group>) {
        // The sort uses natural string order, which is case-sensitive, so "zeta" comes after
        // "Beta".
        this.mGroups = groups.sortedBy { it.name }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ItemGroupBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return GroupViewHolder(binding, mListener)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.populateViews(mGroups[position])
    }

    override fun getItemCount(): Int {
        return mGroups.size
    }

    class GroupViewHolder(private val binding: ItemGroupBinding, private val listener: OnGroupClickListener) : RecyclerView.ViewHolder(binding.root) {

        //data
        private val userId: String = PreferencesManager.getUserId().toString()
        /**
         * Set by populateViews. It stays null until the first bind, and while it is null onClick
         * does nothing.
         */
        private var group: Group? = null

        init {
            // The listener is attached once per holder, not once per bind. It reads group at click
            // time, so a recycled holder reports the group it currently shows.
            binding.root.setOnClickListener { onClick() }
        }

        fun populateViews(group: Group) {
            this.group = group

            val imageUrl = group.image
            val groupName = group.name
            // The avatar falls back to the name's first character, or to an empty string when the
            // name is null or empty.
            binding.groupAvatarview.set(imageUrl, if (!groupName.isNullOrEmpty()) groupName.substring(0, 1) else "")
            binding.groupName.text = groupName

            // Matches against the user id read once when the holder was created. A listed but
            // inactive member gets no tag.
            val member = group.members.firstOrNull { it.userId == userId }
            val isMember = member != null && member.isActive
            binding.groupTagMember.visibility = if (isMember) View.VISIBLE else View.GONE
        }

        private fun onClick() {
            group?.let {
                listener.onGroupItemClick(it)
            }
        }
    }

    interface OnGroupClickListener {
        fun onGroupItemClick(group: Group)
    }

}
