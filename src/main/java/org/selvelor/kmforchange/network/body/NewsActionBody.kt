/*
 * Request body wrapping a single required action string and nothing else.
 */
package org.selvelor.kmforchange.network.body

data class NewsActionBody(val action: String)
