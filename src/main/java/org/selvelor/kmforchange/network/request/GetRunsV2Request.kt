/*
 * Fetches runs from the main server and fills in each run's project and company, matched by id
 * from the lists sent in the same response.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import org.selvelor.kmforchange.data.model.Run
import org.selvelor.kmforchange.network.KmfcServer

class GetRunsV2Request : AbsRequest<List<Run>>() {

    override fun execute(): Single<List<Run>> {

        return KmfcServer.getService().runsV2
                .map { response ->
                    for (run in response.runs) {
                        // firstOrNull leaves project or company null when no id matches, and with
                        // duplicate ids the first match wins.
                        run.project = response.projects.firstOrNull { it.projectId == run.projectId }
                        run.company = response.companies.firstOrNull { it.companyId == run.companyId }
                    }
                    return@map response.runs
                }
    }
}
