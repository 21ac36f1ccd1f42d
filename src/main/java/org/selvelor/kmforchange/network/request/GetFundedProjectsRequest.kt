/*
 * Fetches funded projects from the FirebaseKmfcServer service, filtered by the stored user company
 * id, which may be null, and passes the results list through getTransactionObservable.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Project
import org.selvelor.kmforchange.manager.PreferencesManager
import org.selvelor.kmforchange.network.FirebaseKmfcServer

class GetFundedProjectsRequest : AbsRequest<List<Project>>() {

    override fun execute(): Single<List<Project>> {
        // The company id is read from preferences each time execute runs, not when the request is
        // built.
        return FirebaseKmfcServer.getService()
                .getFundedProjects(PreferencesManager.getUserCompanyIdOrNull())
                .flatMap { response ->
                    getTransactionObservable(response.results)
                }
    }
}
