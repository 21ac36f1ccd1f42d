/*
 * Syncs the user's company groups and their stats from the network into Realm, and joins or leaves
 * a group before refreshing that group's stored copy. updateUserGroups fetches the company's
 * groups, fetches stats for each and combines them with zip. It merges the stats onto the groups,
 * then replaces all stored Group and GroupMember objects in one Realm transaction. Join and leave
 * send their request first and then refetch that group through refreshGroup, which writes via
 * GroupsQuery.
 */
package org.selvelor.kmforchange.data.manager

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import java.net.HttpURLConnection
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.data.model.GroupMember
import org.selvelor.kmforchange.data.query.GroupsQuery
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.network.request.GetCompanyGroupsRequest
import org.selvelor.kmforchange.network.request.GetGroupUserStatsRequest
import org.selvelor.kmforchange.network.request.JoinGroupRequest
import org.selvelor.kmforchange.network.request.LeaveGroupRequest
import org.selvelor.kmforchange.utils.DebugLog
import retrofit2.HttpException

object GroupsManager : AbsManager() {

    @JvmStatic
    fun updateUserGroups(): Completable {
        // Without a stored company id there is nothing to sync, so the stream completes at once
        // and Realm is not touched.
        val userCompanyId = PreferencesManager.getUserCompanyIdOrNull() ?: return Completable.complete()

        return execute(GetCompanyGroupsRequest(userCompanyId))
            .flatMap { groups ->
                val requests = groups.map { group -> execute(GetGroupUserStatsRequest(group.id)) }
                // No groups, nothing to zip: the empty list wipes the stored groups below
                if (requests.isEmpty()) return@flatMap Single.just(groups)
                // Copies the per-group stats onto the company groups
                Single.zip(requests) { results ->
                    val responses = results.toList() as List<Group>
                    // Stats are matched by id; a group with no matching response keeps the values
                    // the company request gave it, and groups are mutated in place.
                    for (group in groups) {
                        val stats = responses.firstOrNull { response -> response.id == group.id }
                        if (stats != null) {
                            group.apply {
                                runs = stats.runs
                                donated = stats.donated
                                distance = stats.distance
                                members = stats.members
                            }
                        }
                    }
                    groups
                }
            }
            .doOnSuccess { groups ->
                Realm.getDefaultInstance().use {
                    // Delete and write share one transaction, so members of groups that vanished
                    // are dropped too. On failure the transaction is cancelled and the old data
                    // stays; the error is only logged, and the Completable still succeeds.
                    try {
                        it.beginTransaction()
                        it.delete(Group::class.java)
                        it.delete(GroupMember::class.java)
                        it.copyToRealmOrUpdate(groups)
                        it.commitTransaction()
                    } catch (e: Throwable) {
                        DebugLog.e("updateUserGroups", e.toString())
                        if (it.isInTransaction) {
                            it.cancelTransaction()
                        }
                    }
                }
            }
            .doOnError { DebugLog.e("updateUserGroups", it.toString()) }
            .ignoreElement()
            .onErrorComplete()
    }

    @JvmStatic
    fun getUserGroup(realm: Realm) = GroupsQuery.getUserGroup(realm)

    @JvmStatic
    fun getGroup(realm: Realm, groupId: String) = GroupsQuery.getGroup(realm, groupId)

    /**
     * A 404 from the leave request counts as success and the refresh still runs; any other error
     * skips the refresh and reaches the caller.
     */
    fun leaveGroup(groupId: String) = LeaveGroupRequest(groupId).execute()
        .onErrorResumeNext {
            when (it) {
                is HttpException -> if (it.code() == HttpURLConnection.HTTP_NOT_FOUND) Completable.complete() else throw it
                else -> throw it
            }
        }
        .andThen(refreshGroup(groupId))

    /**
     * Any join error ends the chain before the refresh.
     */
    fun joinGroup(groupId: String) = JoinGroupRequest(groupId).execute()
        .andThen(refreshGroup(groupId))

    /**
     * A Realm failure while storing the group is logged and rolled back but not passed on, while a
     * failed stats request does reach the caller.
     */
    private fun refreshGroup(groupId: String) = execute(GetGroupUserStatsRequest(groupId))
        .doOnSuccess { group ->
            Realm.getDefaultInstance().use {
                try {
                    GroupsQuery.updateGroup(it, group)
                } catch (e: Throwable) {
                    DebugLog.e("refreshGroup", e.localizedMessage, e)
                    if (it.isInTransaction) {
                        it.cancelTransaction()
                    }
                }
            }
        }
        .ignoreElement()

}
