/*
 * Contract for loading images into views, with optional rounding and placeholder, plus cancelling
 * and pausing pending loads.
 */
package ua.com.lanbetec.core.imageloader

import android.widget.ImageView

interface ImageLoader {

    fun load(
        imageView: ImageView,
        path: String?,
        cornerRadius: Int? = null,
        placeHolderRes: Int? = null
    )

    fun cancelLoad(imageView: ImageView)

    fun pause()
    fun resume()

    fun isPaused(): Boolean
}
