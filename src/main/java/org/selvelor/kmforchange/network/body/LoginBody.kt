/*
 * Request body pairing a login with its password, both required non-null strings.
 */
package org.selvelor.kmforchange.network.body

data class LoginBody(val login: String,
                     val password: String)
