/*
 * Binds a list of Photo items into a grid of square image tiles. An item whose path is "add" is
 * drawn as an add tile instead of a photo. Taps on the close and add icons reach the adapter's
 * child-click listener, and a play badge marks video items.
 */
package com.jalnenor.logmanager

import android.view.View
import cn.com.jalnenor.calverel.viper70my.R
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoAdapter : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_img) {
    init {
        addChildClickViewIds(R.id.iv_item_close)
        addChildClickViewIds(R.id.iv_item_add)
    }

    /**
     * Each tile's side is one third of the screen width minus 80dp. For example, on a 1080px
     * screen where dp2px gives 240, the side is (1080 - 240) / 3 = 280px.
     */
    override fun convert(holder: BaseViewHolder, item: Photo) {
        val ivImg = holder.getView<ImageView>(R.id.iv_item_img)
        val width: Int = (context.resources.displayMetrics.widthPixels - AppUtils.dp2px(
            context,
            80f
        )) / 3
        ivImg.layoutParams = FrameLayout.LayoutParams(width, width)
        val play = holder.getView<ImageView>(R.id.iv_item_play)
        val close = holder.getView<ImageView>(R.id.iv_item_close)
        val add = holder.getView<ImageView>(R.id.iv_item_add)
        if ("add" == item.path) {// 添加按钮
            close.visibility = View.GONE
            add.visibility = View.VISIBLE
            ImageLoader.load(context, "", ivImg)
        } else {
            close.visibility = View.VISIBLE
            add.visibility = View.GONE
            ImageLoader.load(context, item.path, ivImg)
        }
        // A null type leaves the play badge as the recycled holder had it.
        if (item.type != null) {
            if (item.type.contains("video")) {
                holder.setGone(R.id.iv_item_play, false)
            } else {
                holder.setGone(R.id.iv_item_play, true)
            }
        }
        // This runs after the type check, so the add tile never shows a play badge even when its
        // type mentions video.
        if (add.visibility == View.VISIBLE) {
            play.visibility = View.GONE
        }
    }
}
