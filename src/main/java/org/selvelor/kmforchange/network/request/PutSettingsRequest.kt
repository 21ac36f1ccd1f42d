/*
 * Saves runner settings by putting the supplied SettingsBody on the main server, while
 * GetSettingsRequest reads them back as a Runner.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.body.SettingsBody

class PutSettingsRequest(private val mSettingsBody: SettingsBody)
    : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().putSettings(mSettingsBody)
    }

}
