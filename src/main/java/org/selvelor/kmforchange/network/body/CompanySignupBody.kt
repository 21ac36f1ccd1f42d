/*
 * Request body with an optional email and code, both null by default.
 */
package org.selvelor.kmforchange.network.body

data class CompanySignupBody(val email: String? = null,
                             val code: String? = null)
