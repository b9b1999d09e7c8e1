package com.belrorix.reactiveviewmodel.widget

/**
 * The answer of a confirmation dialog.
 */
sealed class DialogResult {

    object Accept : DialogResult()

    object Cancel : DialogResult() {
        override val isNegative: Boolean = true
    }

    open val isNegative: Boolean = false

    /** True for a result the dialog gave by closing itself, not by the user's choice. */
    open val isAutoDismiss: Boolean = false

    companion object {
        val Positive: DialogResult get() = Accept
    }
}
