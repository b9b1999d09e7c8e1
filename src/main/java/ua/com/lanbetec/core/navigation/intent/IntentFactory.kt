/*
 * Builds an Android intent for one specific intent screen type from a context.
 */
package ua.com.lanbetec.core.navigation.intent

import android.content.Context
import android.content.Intent
import ua.com.lanbetec.core.navigation.AppScreen

interface IntentFactory<SCREEN : AppScreen.IntentScreen> {

    fun createIntent(context: Context, screen: SCREEN): Intent;

}
