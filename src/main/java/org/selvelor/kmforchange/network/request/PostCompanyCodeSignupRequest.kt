/*
 * Signs the user up to a company by code, sending a CompanySignupBody with only code set, so its
 * other fields keep whatever defaults the body declares.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.CompanySignupBody

class PostCompanyCodeSignupRequest(private val code: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postCompanyCodeSignup(CompanySignupBody(code = code))
    }

}
