package com.belrorix.reactiveviewmodel.widget

import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.BaseVisualControl.Visibility

/**
 * A text field: actionChangeValue takes each change (typed by the user or set by the view model),
 * clears error when hideErrorOnUserInput is set, then formats it and sets value (whose checks may set error anew).
 */
class InputControl internal constructor(
    initialText: String,
    hideErrorOnUserInput: Boolean,
    formatter: ((String) -> String)?,
    initialEnabled: Boolean,
    initialVisibility: Visibility
) : BaseVisualControl(initialEnabled, initialVisibility) {

    val value = State(formatter?.invoke(initialText) ?: initialText)

    val error = State<String>()

    val actionChangeValue = Action<String>()

    init {
        actionChangeValue.observable.subscribe { text ->
            if (hideErrorOnUserInput && !error.value.isNullOrEmpty()) error.setValue("")
            value.setValueIfChanged(formatter?.invoke(text) ?: text)
        }
    }
}

fun inputControl(
    initialText: String = "",
    hideErrorOnUserInput: Boolean = true,
    formatter: ((String) -> String)? = null,
    initialEnabled: Boolean = true,
    initialVisibility: Visibility = Visibility.VISIBLE
): InputControl = InputControl(initialText, hideErrorOnUserInput, formatter, initialEnabled, initialVisibility)
