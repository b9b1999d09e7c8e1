/*
 * Turns any intent screen into an intent, given a context to build it.
 */
package ua.com.lanbetec.core.navigation.intent

import android.content.Context
import android.content.Intent
import ua.com.lanbetec.core.navigation.AppScreen

interface IntentProvider {

    fun getIntent(context: Context,screen: AppScreen.IntentScreen) : Intent

}
