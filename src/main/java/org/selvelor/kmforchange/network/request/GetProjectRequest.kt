/*
 * Fetches one project by numeric id and passes it through getTransactionObservable, so the Single
 * emits that step's result.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Project
import org.selvelor.kmforchange.network.KmfcServer

class GetProjectRequest(private val projectId: Long) : AbsRequest<Project>(){

    override fun execute(): Single<Project> =
            KmfcServer.getService().getProject(projectId).flatMap { project -> getTransactionObservable(project) }
}
