/*
 * Adapts a three-argument inflate function to the two-argument form viewGroupViewBindingInflate
 * takes, always passing false as the third argument.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <VB : ViewBinding> simplifyInflate(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB): (LayoutInflater, ViewGroup) -> VB =
    { layoutInflater, parent -> inflate(layoutInflater, parent, false) }
