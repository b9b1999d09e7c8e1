package ua.com.lanbetec.core.common.utils

import android.os.Build

object DeviceUtils {

    /**
     * The maker and model, e.g. "Google Pixel 7"; the model alone when it already names the maker.
     */
    val modelName: String
        get() = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) {
            Build.MODEL
        } else {
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }
}
