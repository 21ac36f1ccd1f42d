/*
 * Request body whose only field is a mutable distance string, null by default.
 */
package org.selvelor.kmforchange.network.body

import com.google.gson.annotations.SerializedName

data class PutRunBody(@SerializedName("distance")
                      var distance: String? = null
                 )
