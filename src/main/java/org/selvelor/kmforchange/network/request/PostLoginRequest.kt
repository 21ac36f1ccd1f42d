/*
 * Logs in against the main server by posting the login and password in a LoginBody, with success
 * or failure reported only as completion or error.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.LoginBody

class PostLoginRequest(private val login: String, private val password: String)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postLogin(LoginBody(login, password))
    }

}
