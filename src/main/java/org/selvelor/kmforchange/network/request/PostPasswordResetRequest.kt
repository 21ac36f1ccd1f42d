/*
 * Requests a password reset for the given login by posting a PasswordResetBody to the main server,
 * and the result is signalled only by completion.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.PasswordResetBody

class PostPasswordResetRequest(private val login: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postPasswordReset(PasswordResetBody(login))
    }

}
