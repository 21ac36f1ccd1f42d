package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Group

/**
 * Get groups user response with a list of [Group]
 */
data class GetGroupUserResponse(val results: List<Group>)
