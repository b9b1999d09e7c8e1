/*
 * Forwards to registerReceiver with explicit flags on the given activity, returning the first
 * matching sticky broadcast intent or null.
 */
package ua.com.lanbetec.core.presentation.utils

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity

object ActivityExtExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(activity: FragmentActivity, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? {
        return activity.registerReceiver(receiver, filter, flags)
    }
}
