/*
 * Handles Firebase Cloud Messaging callbacks for the app. onCreate registers a high-importance
 * notification channel on Android O and later. onNewToken saves each new registration token into
 * the injected settings. onMessageReceived turns messages that carry a notification payload into a
 * system notification on that channel, built by Firebase's own builder from the message extras and
 * the app's manifest metadata.
 */
package ua.com.lanbetec.service

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.CommonNotificationBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage

import org.koin.android.ext.android.inject

import ua.com.lanbetec.feature.settings.MainSettings

class AppFirebaseMessagingService : FirebaseMessagingService() {

    private val mainSettings: MainSettings by inject()

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelCompat.Builder(
                CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_HIGH
            )
                .setName("Push messages")
                .setVibrationEnabled(true)
                .setLightsEnabled(true)
                .build()
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        mainSettings.fcmToken.value = token
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification part, so they are dropped here and nothing is
        // shown.
        remoteMessage.notification ?: return
        val info = CommonNotificationBuilder.createNotificationInfo(
            this,
            this,
            NotificationParams(remoteMessage.toIntent().extras!!),
            CHANNEL_ID,
            getManifestMetadata()
        )
        // Every notification is posted under the same id, so a new message replaces one that is
        // still shown.
        NotificationManagerCompat.from(applicationContext)
            .notify(NOTIFY_ID, info.notificationBuilder.build())
    }

    /**
     * Returns the app's manifest metadata, or an empty Bundle when there is none or the package is
     * not found; any other failure is rethrown.
     */
    private fun getManifestMetadata(): Bundle {
        return runCatching {
            packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                .run { this ?: Bundle.EMPTY }
        }.recover {
            if (it is PackageManager.NameNotFoundException) Bundle.EMPTY else throw it
        }.getOrThrow()
    }
}
