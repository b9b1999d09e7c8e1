/*
 * Adapts a Glide RequestManager to ImageLoader. load builds one request step by step and adds a
 * placeholder or crop-and-round options only when those arguments are non-null. The other methods
 * hand cancel, pause and resume straight to the same manager.
 */
package ua.com.lanbetec.core.imageloader

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GlideImageLoader(private val requestManager: RequestManager) : ImageLoader {

    override fun load(
        imageView: ImageView,
        path: String?,
        cornerRadius: Int?,
        placeHolderRes: Int?
    ) {
        var request = requestManager.load(path)

        placeHolderRes?.let {
            request = request.placeholder(it)
        }

        cornerRadius?.let {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // image.
            val requestOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(it))
            request = request.apply(requestOptions)
        }
        request.into(imageView)
    }

    override fun cancelLoad(imageView: ImageView) {
        requestManager.clear(imageView)
    }

    override fun pause() {
        requestManager.pauseRequests()
    }

    override fun resume() {
        requestManager.resumeRequests()
    }

    override fun isPaused(): Boolean {
        return requestManager.isPaused
    }
}
