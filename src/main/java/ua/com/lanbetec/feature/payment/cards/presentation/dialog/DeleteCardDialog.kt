/*
 * Builds a non-cancelable error-styled dialog that asks to confirm deleting a card and reports the
 * choice through onDialogResult.
 */
package ua.com.lanbetec.feature.payment.cards.presentation.dialog

import android.app.Dialog
import android.content.Context

import com.belrorix.reactiveviewmodel.widget.DialogResult

import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.payment.cards.R

fun createDeleteCardDialog(
    context: Context,
    onDialogResult: (DialogResult) -> Unit
): Dialog = AppDialogBuilder(context)
    .setType(AppDialogType.ERROR)
    .setCancelable(false)
    .setTitle(R.string.delete_card_warning)
    .setNegativeButton(R.string.common_no) {
        // Since the dialog cannot be cancelled, the No and Yes buttons are the only ways it
        // reports a result.
        onDialogResult.invoke(DialogResult.Cancel)
    }
    .setPositiveButton(R.string.common_yes) {
        onDialogResult.invoke(DialogResult.Accept)
    }
    .create()
