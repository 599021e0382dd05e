/*
 * Plugs Glide into the EasyPhotos album picker as its ImageEngine; the constructor is private, so
 * callers get instances only through create(), typed as the interface.
 */
package com.jalnenor.logmanager

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/** Loads the album's thumbnails with Glide. */
class AlbumImageEngine private constructor() : ImageEngine {
    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        fun create(): ImageEngine = AlbumImageEngine()
    }
}
