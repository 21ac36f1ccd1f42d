package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Group

/**
 * Get groups response with a list of [Group]
 */
data class GetGroupsResponse(val results: List<Group>)
