/*
 * Calls the logout endpoint on the KmfcServer service and completes once the call succeeds,
 * carrying no value.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer

class GetLogoutRequest : AbsCompletableRequest() {

    override fun execute(): Completable = KmfcServer.getService().getLogout()
}
