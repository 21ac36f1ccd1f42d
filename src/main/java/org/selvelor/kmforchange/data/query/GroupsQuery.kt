/*
 * Reads and writes the Group records kept in a Realm. Reads return a Flowable over the results,
 * live managed objects, or detached copies made with copyFromRealm. Each write runs in one
 * transaction that deletes Group rows together with their GroupMember rows, so an update replaces
 * a group wholesale.
 */
package org.selvelor.kmforchange.data.query

import io.reactivex.Flowable
import io.realm.Realm
import kotlin.jvm.JvmStatic
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.data.model.GroupMember
import org.selvelor.kmforchange.manager.PreferencesManager

object GroupsQuery {

    @JvmStatic
    fun userHasGroups(realm: Realm): Flowable<Boolean> {
        // Emits again whenever the stored group results change, so observers see the first group
        // saved or the last one removed.
        return realm.where<Group>(Group::class.java)
                .findAll()
                .asFlowable()
                .map { groups -> !groups.isEmpty() }
    }

    @JvmStatic
    fun userIsGroupMember(realm: Realm): Boolean {
        val groups = realm.where(Group::class.java).findAll()
        // True only if some group lists a member whose userId equals the stored user id as a
        // string; false when no groups are stored.
        return groups.any { group ->
            group.members.any { groupMember -> groupMember.userId == PreferencesManager.getUserId().toString() }
        }
    }

    @JvmStatic
    fun getGroups(realm: Realm): List<Group> {
        val groups = realm.where(Group::class.java).findAll()
        return realm.copyFromRealm(groups)
    }

    @JvmStatic
    fun getUserGroup(realm: Realm): Group? {
        return realm.where(Group::class.java).findFirst()
    }

    @JvmStatic
    fun getGroup(realm: Realm, groupId: String): Group? {
        val group = realm.where(Group::class.java).equalTo("identifier", groupId).findFirst()
        // Returns a detached copy, so later edits are not written back to the realm; null when no
        // group is stored for the id.
        return group?.let { realm.copyFromRealm(it) }
    }

    @JvmStatic
    fun updateGroup(realm: Realm, group: Group) {
        // Old members are deleted before the copy so that members dropped from the new group do
        // not linger, and both steps share one transaction.
        realm.executeTransaction({ r -> removeGroupAndMembers(r, group.id); r.copyToRealmOrUpdate(group) })
    }

    @JvmStatic
    fun removeGroup(realm: Realm, groupId: String) {
        realm.executeTransaction({ r -> removeGroupAndMembers(r, groupId) })
    }

    @JvmStatic
    fun removeGroups(realm: Realm) {
        realm.executeTransaction({ r -> removeGroupsAndMembers(r) })
    }

    private fun removeGroupAndMembers(realm: Realm, groupId: String) {
        realm.where(Group::class.java).equalTo("identifier", groupId).findAll().deleteAllFromRealm()
        realm.where(GroupMember::class.java).equalTo("groupId", groupId).findAll().deleteAllFromRealm()
    }

    private fun removeGroupsAndMembers(realm: Realm) {
        realm.where(Group::class.java).findAll().deleteAllFromRealm()
        realm.where(GroupMember::class.java).findAll().deleteAllFromRealm()
    }
}
