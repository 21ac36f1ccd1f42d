/*
 * Holds the runs, projects and companies returned together in one response; each list defaults to
 * empty.
 */
package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Company
import org.selvelor.kmforchange.data.model.Project
import org.selvelor.kmforchange.data.model.Run

data class RunsV2Response(
        val runs: List<Run> = listOf(),
        val projects: List<Project> = listOf(),
        val companies: List<Company> = listOf())
