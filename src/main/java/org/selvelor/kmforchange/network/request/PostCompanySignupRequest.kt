/*
 * Signs up to a company by email, sending a CompanySignupBody with only email set, so its other
 * fields keep the body's defaults.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.CompanySignupBody

class PostCompanySignupRequest(private val email: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postCompanySignup(CompanySignupBody(email = email))
    }

}
