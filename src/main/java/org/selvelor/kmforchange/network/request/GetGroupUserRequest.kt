/*
 * Fetches the current user's groups with no id argument and emits the results list from the
 * response.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Group
import org.selvelor.kmforchange.network.KmfcServer

class GetGroupUserRequest : AbsRequest<List<Group>>() {

    override fun execute(): Single<List<Group>> =
            KmfcServer.getService().getGroupUser().map { it.results }
}
