package org.selvelor.kmforchange.data.model.response

import org.selvelor.kmforchange.data.model.Company

/**
 * Get companies response with a list of [Company]
 */
data class GetCompaniesResponse(val results: List<Company>)
