/*
 * Builds a Glide-backed ImageLoader from an Activity or Fragment, so its requests follow that
 * host's lifecycle. Each call creates a new instance.
 */
@file:JvmName("ImageLoaderKt")

package ua.com.lanbetec.core.imageloader

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

fun Activity.getImageLoader(): ImageLoader {
    val requestManager = Glide.with(this)
    return GlideImageLoader(requestManager)
}

fun Fragment.getImageLoader(): ImageLoader {
    val requestManager = Glide.with(this)
    return GlideImageLoader(requestManager)
}
