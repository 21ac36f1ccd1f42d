package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Group

/**
 * Get groups stats response with a list of [Group]
 */
data class GetGroupStatsResponse(val results: List<Group>)
