/*
 * Loads an image from a path into a view with Glide, cropped to fill the view without distortion.
 */
package com.jalnenor.logmanager.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(context: Context, path: String, imageView: ImageView) {
        Glide.with(context).load(path).centerCrop().into(imageView)
    }
}
