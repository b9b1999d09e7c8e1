/*
 * Adapts the generated binding's static inflate call to a plain three-argument function, so it can
 * be passed wherever a binding factory is expected.
 */
package ua.com.lanbetec.presentation.screens.main

import android.view.LayoutInflater
import android.view.ViewGroup
import ua.com.lanbetec.databinding.ActivityMainBinding

// Inflates the binding of the main activity layout.
internal class ActivityMainBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ActivityMainBinding {

    /**
     * Hands all three arguments through unchanged, including a null parent.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding =
        ActivityMainBinding.inflate(inflater, parent, attachToParent)

}
