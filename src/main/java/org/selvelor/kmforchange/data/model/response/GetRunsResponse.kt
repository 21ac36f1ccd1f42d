package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Run

/**
 * Get runs response with a list of [Run]
 */
data class GetRunsResponse(val results: List<Run>)
