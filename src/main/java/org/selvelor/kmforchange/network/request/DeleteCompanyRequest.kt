/*
 * Calls deleteCompany on the KmfcServer service with no arguments and exposes it as a Completable.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer

class DeleteCompanyRequest : AbsCompletableRequest() {

    override fun execute(): Completable = KmfcServer.getService().deleteCompany()
}
