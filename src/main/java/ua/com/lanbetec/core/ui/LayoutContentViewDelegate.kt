/*
 * Supplies a layout id to LayoutContentView's default inflation.
 */
package ua.com.lanbetec.core.ui

import androidx.annotation.LayoutRes

internal class LayoutContentViewDelegate(@LayoutRes override val layoutId: Int) : LayoutContentView
