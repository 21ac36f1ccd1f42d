package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Project

/**
 * Get projects response with a list of [Project]
 */
data class ProjectsResponse(val results: List<Project>)
