/*
 * Keeps a rating bar's value as a State, beside the enabled and visibility States it inherits.
 * ratingControl builds one with defaults, and the view binds it with RatingControl.bindTo.
 */
package com.belrorix.reactiveviewmodel.widget

import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.BaseVisualControl.Visibility

/**
 * A rating bar's value, set by the user or the view model.
 */
class RatingControl internal constructor(
    initialValue: Float,
    initialEnabled: Boolean,
    initialVisibility: Visibility
) : BaseVisualControl(initialEnabled, initialVisibility) {

    /**
     * The initial value is a non-null Float, so this State always holds a value and each new
     * subscriber gets it at once.
     */
    val value = State(initialValue)
}

fun ratingControl(
    initialValue: Float = 0f,
    initialEnabled: Boolean = true,
    initialVisibility: Visibility = Visibility.VISIBLE
): RatingControl = RatingControl(initialValue, initialEnabled, initialVisibility)
