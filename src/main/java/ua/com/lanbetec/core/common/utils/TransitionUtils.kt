/*
 * Extension helpers that hand a URL, an email draft or a phone number to another app. openBrowser
 * and openDial go through doStartIntent, which shows a long toast instead of throwing when no
 * activity can handle the intent. openCustomTabs first asks the package manager whether Chrome
 * exposes the custom-tabs service, and falls back to openBrowser when it does not.
 */
package ua.com.lanbetec.core.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import ua.com.lanbetec.core.utils.R

private const val CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"
private const val CHROME_PACKAGE = "com.android.chrome"

fun Context.openBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    doStartIntent(intent)
}

fun Context.openCustomTabs(url: String) {
    if (isChromeCustomTabsSupported()) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } else {
        openBrowser(url)
    }
}

fun Activity.openEmailSender(emailTo: String, subject: String, body: String) {
    val shareIntent = ShareCompat.IntentBuilder.from(this)
        .addEmailTo(emailTo)
        .setSubject(subject)
        .setText(body)
        .intent

    // The mailto selector limits the chooser to email apps, while the picked app still receives
    // the send intent carrying the address, subject and text.
    shareIntent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))

    startActivity(Intent.createChooser(shareIntent,
        getString(R.string.select_email_app)))
}

fun Context.openDial(phone: String) {
    val uri = Uri.fromParts("tel", phone, null)
    val callIntent = Intent(Intent.ACTION_DIAL, uri)
    doStartIntent(callIntent)
}

private fun Context.isChromeCustomTabsSupported() =
    Intent(CUSTOM_TABS_SERVICE)
        .setPackage(CHROME_PACKAGE)
        .let { packageManager.queryIntentServices(it, 0).isNotEmpty() }

private fun Context.doStartIntent(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // localizedMessage can be null, so orEmpty keeps makeText from receiving null.
        Toast.makeText(this, e.localizedMessage.orEmpty(), Toast.LENGTH_LONG).show()
    }
}
