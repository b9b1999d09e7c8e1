package com.belrorix.reactiveviewmodel.widget

import com.belrorix.reactiveviewmodel.core.property.State

/**
 * A control whose view can be enabled and shown or hidden by the view model.
 */
abstract class BaseVisualControl(initialEnabled: Boolean, initialVisibility: Visibility) {

    enum class Visibility { VISIBLE, INVISIBLE, GONE }

    val enabled = State(initialEnabled)

    val visibility = State(initialVisibility)
}
