// Stand-in for firebase-messaging's FirebaseMessaging, because the real one gets its token from Google Play services
// and the FCM backend (under Robolectric it fails with MISSING_INSTANCEID_SERVICE). The rest of firebase-messaging
// (FirebaseMessagingService, RemoteMessage, CommonNotificationBuilder, NotificationParams) is the real library; the
// build leaves the real FirebaseMessaging class out of it (pom.xml, aar-classes). The token is made once per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val currentToken: String by lazy { "stand-in-" + UUID.randomUUID() }

    val token: Task<String> get() = Tasks.forResult(currentToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
