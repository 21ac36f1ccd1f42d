/*
 * Hosts a GroupFragment for one group, named by the id that start puts in the intent under
 * EXTRA_GROUP. setupData reads the id from the extras, and setupUI hands it to the fragment
 * declared in the layout, so setupData has to run first.
 */
package org.selvelor.kmforchange.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.analytics.AnalyticsConstants
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.databinding.ActivityGroupBinding
import org.selvelor.kmforchange.ui.fragment.GroupFragment

class GroupActivity : AbsActivity<ActivityGroupBinding>() {

    /**
     * Stays null until setupData finds extras in the intent.
     */
    private var mGroupId: String? = null

    override fun bindingInflater(layoutInflater: LayoutInflater): ActivityGroupBinding {
        return ActivityGroupBinding.inflate(layoutInflater)
    }

    override fun setupData(savedInstanceState: Bundle?) {
        super.setupData(savedInstanceState)
        if (intent.extras != null) {
            mGroupId = intent.extras!!.getString(EXTRA_GROUP)
        }
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        setTitle(R.string.menu_groups_item)
        displayBackButton()
        // The fragment is found by its layout id. When it exists, mGroupId must be non-null,
        // because the !! throws otherwise. start always supplies the id from group.id.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.group_fragment) as GroupFragment?
        fragment?.setGroupId(mGroupId!!)
    }

    override fun getAnalyticsScreenName(): AnalyticsConstants.ScreenName? = null

    companion object {
        /**
         * The stored key string differs from the constant's name, so readers must use the
         * constant.
         */
        const val EXTRA_GROUP = "EXTRA_GROUP_ID"
        fun start(launcher: AbsActivity<*>, group: Group) {
            val groupIntent = Intent(launcher, GroupActivity::class.java)
            groupIntent.putExtra(EXTRA_GROUP, group.id)
            launcher.startActivity(groupIntent)
        }
    }
}
