/*
 * Inflates layoutId without attaching it, so the parent only supplies layout params and the caller
 * adds the returned view.
 */
package ua.com.lanbetec.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

interface LayoutContentView : ContentViewFactory {

    @get:LayoutRes
    val layoutId: Int

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return layoutInflater.inflate(layoutId, parent, false)
    }
}
