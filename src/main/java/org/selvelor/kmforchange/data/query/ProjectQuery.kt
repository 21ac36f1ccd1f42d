/*
 * Looks up Project records in a Realm and derives active and funded lists from them. The
 * observable variants build on one Flowable over all projects, so each change to the stored
 * projects yields a freshly filtered list. Both sorted lists rank exclusive challenges first, then
 * challenges, then the rest.
 */
package org.selvelor.kmforchange.data.query

import io.reactivex.Flowable
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmResults
import kotlin.jvm.JvmStatic
import org.selvelor.kmforchange.data.model.Project

object ProjectQuery {

    @JvmStatic
    fun getProjectById(realm: Realm, id: Long): Project? =
            realm.where(Project::class.java).equalTo("projectId", id).findFirst()

    /**
     * The result is the live RealmResults itself, not a copy, so it reflects later writes.
     */
    fun getAllProjects(realm: Realm): List<Project> =
        realm.where(Project::class.java).findAll()

    private fun getAllProjectsFlowable(realm: Realm): Flowable<RealmResults<Project>> =
            realm.where(Project::class.java).findAll().asFlowable()

    // return projects which donation balance is not full nor inactive
    @JvmStatic
    fun getAllActiveProjects(realm: Realm): List<Project> = getAllProjects(realm).filter { it.target > it.donated && it.isActive }

    // return projects which donation balance is not full nor inactive
    @JvmStatic
    fun getAllActiveProjectsObservable(realm: Realm): Observable<List<Project>> =
            getAllProjectsFlowable(realm).map {
                it.toList().filter { project ->
                    project.donated < project.target && project.isActive != null && project.isActive
                }.sortedWith(Comparator<Project> { a, b ->
                    val aWeight = when {
                        // Weight is 0, 1 or 2; a project flagged both ways counts as exclusive
                        // because that case is checked first.
                        a.isExclusiveChallenge -> 0
                        a.isChallenge -> 1
                        else -> 2
                    }
                    val bWeight = when {
                        b.isExclusiveChallenge -> 0
                        b.isChallenge -> 1
                        else -> 2
                    }
                    // sortedWith is stable, so projects of equal weight keep their stored order;
                    // for example, weights 2, 0, 1 sort to 0, 1, 2.
                    aWeight.compareTo(bWeight)
                })
            }.toObservable()

    // return projects which donation balance is not full nor inactive and for which external device is authorized
    @JvmStatic
    fun getAllActiveStravaProjectsObservable(realm: Realm): Observable<List<Project>> =
            getAllActiveProjectsObservable(realm).map {
                // Copies out only the filtered projects, so subscribers get detached objects that
                // later realm writes do not alter.
                realm.copyFromRealm(it.filter { project -> project.isExternalDeviceAuthorized })
            }

    // return projects which donation balance is full and inactive
    @JvmStatic
    fun getFundedProjectsObservable(realm: Realm): Observable<List<Project>> =
            getAllProjectsFlowable(realm).map {
                // Funded means donated has reached target and isActive is explicitly false;
                // projects with no active flag are left out here.
                it.toList().filter { project ->
                    project.donated >= project.target && project.isActive != null && !project.isActive
                }.sortedWith(Comparator<Project> { a, b ->
                    val aWeight = when {
                        a.isExclusiveChallenge -> 0
                        a.isChallenge -> 1
                        else -> 2
                    }
                    val bWeight = when {
                        b.isExclusiveChallenge -> 0
                        b.isChallenge -> 1
                        else -> 2
                    }
                    aWeight.compareTo(bWeight)
                })
            }.toObservable()
}
