/*
 * Fetches news from the FirebaseKmfcServer service for the stored user company id, which may be
 * null, and emits that list directly, with no unwrapping or transaction step.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.NewsEntity
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.network.FirebaseKmfcServer

class GetNewsRequest : AbsRequest<List<NewsEntity>>() {

    override fun execute(): Single<List<NewsEntity>> {
        return FirebaseKmfcServer.getService()
                .getNews(PreferencesManager.getUserCompanyIdOrNull())
    }
}
