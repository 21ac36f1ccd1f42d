/*
 * Leaves a group on the main server, naming the group by its id and the current user by the stored
 * user id turned into a string.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.network.KmfcServer

class LeaveGroupRequest(private val groupId: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().leaveGroup(groupId, PreferencesManager.getUserId().toString())
    }

}
