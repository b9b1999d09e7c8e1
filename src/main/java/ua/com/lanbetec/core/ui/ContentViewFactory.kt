/*
 * Builds a screen's root view from an inflater and an optional parent; onClearContentViewFactory
 * does nothing by default.
 */
package ua.com.lanbetec.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ContentViewFactory {

    fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View

    fun onClearContentViewFactory() {
    }
}
