package ua.com.lanbetec.core.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Both prefixes expect the package name appended directly after id=.
 */
private const val URL_LOCAL_MARKET = "market://details?id="
private const val URL_REMOTE_MARKET = "http://play.google.com/store/apps/details?id="

object PlayMarketUtils {

    /**
     * Opens this app's page in the Play Store app, or in the browser where no store app is found.
     */
    fun openAppRating(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_LOCAL_MARKET + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            context.openBrowser(URL_REMOTE_MARKET + context.packageName)
        }
    }
}
