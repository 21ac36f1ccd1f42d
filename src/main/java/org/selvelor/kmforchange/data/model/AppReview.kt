/*
 * Immutable value holding one date; equality compares only that date.
 */
package org.selvelor.kmforchange.data.model

import java.util.Date

data class AppReview(val date: Date)
