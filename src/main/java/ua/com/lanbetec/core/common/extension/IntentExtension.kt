/*
 * Shortcuts for building Intents, either explicit ones targeting class T through reified generics
 * or implicit ones by action string, optionally configured by an Intent-receiver block.
 */
package ua.com.lanbetec.core.common.extension

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> intent(context: Context, block: Intent.() -> Unit): Intent {
    return Intent(context, T::class.java).apply(block)
}

inline fun <reified T : Any> intent(context: Context): Intent {
    return Intent(context, T::class.java)
}

inline fun intent(action: String, block: Intent.() -> Unit): Intent {
    return Intent(action).apply(block)
}

fun intent(action: String): Intent {
    return Intent(action)
}
