/*
 * Tries a factory against any intent screen, returning its intent only when the reified type check
 * matches and null otherwise.
 */
package ua.com.lanbetec.core.navigation.intent

import android.content.Context
import android.content.Intent
import ua.com.lanbetec.core.navigation.AppScreen

inline fun <reified SCREEN : AppScreen.IntentScreen> IntentFactory<SCREEN>.tryCreateInstance(
    context: Context,
    screen: AppScreen.IntentScreen
): Intent? = if (screen is SCREEN) this.createIntent(context, screen) else null
