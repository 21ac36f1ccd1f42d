/*
 * Posts a run recorded through DebugRunManager to the main server, passing a fixed true flag with
 * it, and completion carries no result data.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.manager.DebugRunManager
import org.selvelor.kmforchange.network.KmfcServer

/**
 * Call only for debug run
 */
class PostDebugRun(private val run: DebugRunManager.DebugRun) : AbsCompletableRequest() {

    override fun execute(): Completable {
        return KmfcServer.getService().postDebugRun(true, run)
    }

}
