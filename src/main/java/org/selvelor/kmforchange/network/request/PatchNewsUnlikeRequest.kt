/*
 * Withdraws a like from one news item on the Firebase-backed server by patching it with an
 * "unlike" action, the reverse of PatchNewsLikeRequest.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.FirebaseKmfcServer
import org.selvelor.kmforchange.network.body.NewsActionBody

class PatchNewsUnlikeRequest(private val newsId: String) : AbsCompletableRequest() {

    override fun execute(): Completable {
        return FirebaseKmfcServer.getService().patchNews(newsId, NewsActionBody("unlike"))
    }
}
