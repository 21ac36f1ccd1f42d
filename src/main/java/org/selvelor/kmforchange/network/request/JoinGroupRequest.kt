/*
 * Joins the given group on the main server by sending a JoinGroupBody with the group id and the
 * fixed role string "user".
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.JoinGroupBody

class JoinGroupRequest(private val groupId: String) : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().joinGroup(JoinGroupBody(groupId, "user"))
    }

}
