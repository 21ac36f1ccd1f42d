/*
 * Room table row for news items, with Gson names for the snake_case JSON keys. Only id and date
 * lack defaults, so they are the only fields required at construction.
 */
package org.selvelor.kmforchange.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "news")
data class NewsEntity(
		@PrimaryKey var id: String,
		var type: String? = null,
		var title: String? = null,
		var date: Date,
		@SerializedName("hide_date") var hideDate: Boolean = false,
		var hide: Boolean = false,
		var content: String? = null,
		@SerializedName("image_url") var imageUrl: String? = null,
		@SerializedName("link_label") var linkLabel: String? = null,
		@SerializedName("link_url") var linkUrl: String? = null,
		@SerializedName("project_id") var projectId: String? = null,
		@SerializedName("like_count") var likeCount: Int = 0,
		var liked: Boolean = false
)
