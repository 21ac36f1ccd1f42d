/*
 * Loads the runner's settings from the main server as a Runner, returning the service's Single
 * unchanged.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Runner
import org.selvelor.kmforchange.network.KmfcServer

class GetSettingsRequest : AbsRequest<Runner>() {

    override fun execute(): Single<Runner> {
        return KmfcServer.getService().settings
    }
}
