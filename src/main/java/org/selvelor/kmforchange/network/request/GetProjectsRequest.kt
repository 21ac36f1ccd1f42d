/*
 * Fetches all projects from the KmfcServer service, adds stored Realm projects missing from the
 * response as inactive, and passes the combined list through getTransactionObservable. A null or
 * empty result fails with ResultEmptyException rather than marking all stored projects inactive.
 */
package org.selvelor.kmforchange.network.request

import io.reactivex.Single
import io.realm.Realm
import org.selvelor.kmforchange.data.model.Project
import org.selvelor.kmforchange.data.query.ProjectQuery
import org.selvelor.kmforchange.network.KmfcServer
import org.selvelor.kmforchange.network.error.ResultEmptyException

class GetProjectsRequest: AbsRequest<List<Project>>(){
    override fun execute(): Single<List<Project>> {
        return KmfcServer.getService().getProjects()
                .flatMap { response ->
                    if (response.results != null && !response.results.isEmpty()) {
                        val projectsFromJSON = ArrayList<Project>()
                        val obsoleteProjects = getObsoleteProjects(response.results)
                        for (project in obsoleteProjects) {
                            // These are unmanaged copies, so changing the flag here writes nothing
                            // to Realm.
                            project.isActive = false
                            projectsFromJSON.add(project)
                        }
                        for (project in response.results) {
                            // A missing flag counts as active, while an explicit false from the
                            // server is kept.
                            if (project.isActive == null) {
                                project.isActive = true
                            }
                            projectsFromJSON.add(project)
                        }
                        return@flatMap getTransactionObservable(projectsFromJSON)
                    } else {
                        return@flatMap Single.error<List<Project>>(ResultEmptyException())
                    }
                }
    }

    /**
     * Returns unmanaged copies of the stored projects and calls remove for each stored project
     * whose projectId appears in the server list. Because copyFromRealm detaches the copies, the
     * Realm can be closed before returning.
     */
    private fun getObsoleteProjects(projectsFromWS: List<Project>): List<Project> {
        val realm = Realm.getDefaultInstance()

        val projectSnapshot = ProjectQuery.getAllProjects(realm)
        val obsoleteProjects = ArrayList<Project>(realm.copyFromRealm(projectSnapshot))

        for (projectFromRealm in projectSnapshot) {
            for (projectFromWS in projectsFromWS) {
                if (projectFromRealm.projectId == projectFromWS.projectId) {
                    obsoleteProjects.remove(projectFromRealm)
                }
            }
        }
        realm.close()

        return obsoleteProjects
    }
}
