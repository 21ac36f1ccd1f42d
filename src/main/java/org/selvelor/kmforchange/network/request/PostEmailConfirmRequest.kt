/*
 * Asks the main server to confirm the email for a login by posting an EmailConfirmBody built from
 * that login, and only completion comes back.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.EmailConfirmBody

class PostEmailConfirmRequest(private val login: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postEmailConfirm(EmailConfirmBody(login))
    }

}
