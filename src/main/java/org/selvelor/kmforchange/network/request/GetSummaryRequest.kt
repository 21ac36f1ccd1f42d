/*
 * Fetches the summary from the Firebase-backed server, limited by the user's stored company id.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.SummaryEntity
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.network.FirebaseKmfcServer

class GetSummaryRequest : AbsRequest<SummaryEntity>() {

    override fun execute(): Single<SummaryEntity> {
        // The company id is read when execute runs, so a later change to the stored value affects
        // only later executions.
        return FirebaseKmfcServer.getService()
            .getSummary(PreferencesManager.getUserCompanyIdOrNull())
    }

}
