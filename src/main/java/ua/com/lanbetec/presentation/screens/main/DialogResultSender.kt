/*
 * Exposes a dialog control as a one-argument function: each DialogResult it receives is forwarded
 * through sendResult.
 */
package ua.com.lanbetec.presentation.screens.main

import com.belrorix.reactiveviewmodel.widget.DialogControlResult
import com.belrorix.reactiveviewmodel.widget.DialogResult

internal class DialogResultSender(
    private val dc: DialogControlResult<DialogResult>,
) : (DialogResult) -> Unit {

    override fun invoke(dialogResult: DialogResult) = dc.sendResult(dialogResult)

}
