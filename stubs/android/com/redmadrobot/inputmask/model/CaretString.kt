// Stand-in for input-mask-android's CaretString (com.redmadrobot:input-mask-android), because that library is not
// served from Maven Central. Text with a caret position; FORWARD(autocomplete) is the only gravity the app uses.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    sealed class CaretGravity {
        /** With autocomplete, the mask's literals that follow the last character are appended when the caret is at the end. */
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
    }
}
