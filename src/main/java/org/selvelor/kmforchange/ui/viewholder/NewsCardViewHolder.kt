/*
 * Binds a news card: title, optional date, content, optional image and link, and a like button
 * that shows the count and the current user's like state. A tap on like changes the item in
 * memory, passes it to CardManager with the Room database, and redraws the card from the changed
 * item.
 */
package org.selvelor.kmforchange.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.data.KmfcRoomDatabase
import org.selvelor.kmforchange.data.manager.CardManager
import org.selvelor.kmforchange.data.model.NewsEntity
import org.selvelor.kmforchange.databinding.ItemNewsCardBinding
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter

class NewsCardViewHolder(context: Context,
                         private val binding: ItemNewsCardBinding,
                         listener: CardsRecyclerViewAdapter.OnItemClickListener<NewsEntity>) :
        AbsCardViewHolder<NewsEntity, CardsRecyclerViewAdapter.OnItemClickListener<NewsEntity>>(context, binding.root, listener) {

    override fun populateViews(news: NewsEntity) {
        binding.cardTitleTextview.text = news.title
        binding.cardDateTextview.visibility =
                if (news.hideDate) View.GONE else View.VISIBLE
        binding.cardDateTextview.text = formatDate(news.date)
        binding.cardContentTextview.text = news.content
        // Null or empty imageUrl hides the image view; otherwise Picasso loads the URL into it and
        // it is shown.
        if (!TextUtils.isEmpty(news.imageUrl)) {
            Picasso.get().load(news.imageUrl).into(binding.cardImageview)
            binding.cardImageview.visibility = View.VISIBLE
        } else {
            binding.cardImageview.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(news.linkLabel)) {
            binding.cardLinkTextview.text = "> " + news.linkLabel
        } else {
            // Cleared here because a recycled holder would otherwise keep the previous item's
            // label.
            binding.cardLinkTextview.text = ""
        }
        // Visibility follows linkUrl, not linkLabel, so an item with a URL but no label shows an
        // empty link view.
        binding.cardLinkTextview.visibility = if (!TextUtils.isEmpty(news.linkUrl)) View.VISIBLE else View.GONE

        // Display like number correctly
        if(news.likeCount > 0) {
            binding.cardLikeButton.text = news.likeCount.toString()
        } else  {
            // A count of zero or below shows only the icon, with no number.
            binding.cardLikeButton.text = ""
        }
        // Set the like image drawable for current user
        val likeDrawable = ContextCompat.getDrawable(mContext,
                if(news.liked) R.drawable.ic_like_20dp else R.drawable.ic_like_outline_20dp)
        binding.cardLikeButton.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null)

        // Set again on every bind because the lambda captures this news item, and a recycled
        // holder must act on its new item.
        binding.cardLikeButton.setOnClickListener {
            onLikeClick(news)
        }
    }

    private fun onLikeClick(news: NewsEntity) {
        val kmfcRoomDatabase = KmfcRoomDatabase.getDatabase(mContext)
        if (news.liked) {
            // Unlike
            news.likeCount--
            news.liked = false
            // The count and flag are changed before this call, so CardManager receives the already
            // updated item.
            CardManager.unlikeNews(kmfcRoomDatabase, news)
        } else {
            // Like
            news.likeCount++
            news.liked = true
            CardManager.likeNews(kmfcRoomDatabase, news)

        }
        // Redraws from the changed item: a liked item with likeCount 3 becomes 2 with the outline
        // icon.
        populateViews(news)
    }
}
