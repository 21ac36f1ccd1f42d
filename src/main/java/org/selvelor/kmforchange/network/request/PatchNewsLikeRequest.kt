/*
 * Marks one news item as liked on the Firebase-backed server by patching it with a "like" action,
 * and PatchNewsUnlikeRequest sends the reverse.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Completable
import org.selvelor.kmforchange.network.FirebaseKmfcServer
import org.selvelor.kmforchange.network.body.NewsActionBody

class PatchNewsLikeRequest(private val newsId: String) : AbsCompletableRequest() {

    override fun execute(): Completable {
        return FirebaseKmfcServer.getService().patchNews(newsId, NewsActionBody("like"))
    }
}
