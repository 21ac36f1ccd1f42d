/*
 * Request body carrying a single required login string, with no other fields.
 */
package org.selvelor.kmforchange.network.body

data class EmailConfirmBody(val login: String)
