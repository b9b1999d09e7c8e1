/*
 * Builds a cancelable dialog around the given EditText for entering a server URL. OK reports
 * Accept and Cancel reports Cancel through onDialogResult, and the caller reads the typed text
 * when Accept arrives.
 */
package ua.com.lanbetec.presentation.screens.main.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import com.belrorix.reactiveviewmodel.widget.DialogResult
import ua.com.lanbetec.R
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType

fun createServerUrlDialog(
  context: Context,
  editText: EditText,
  onDialogResult: (DialogResult) -> Unit
): Dialog {
  return AppDialogBuilder(context)
    .setType(AppDialogType.SIMPLE)
    .setCancelable(true)
    .setContentView(editText)
    .setTitle(R.string.enter_server_url)
    .setNegativeButton(R.string.common_cancel) {
      onDialogResult(DialogResult.Cancel)
    }
    .setPositiveButton(R.string.common_ok) {
      onDialogResult(DialogResult.Accept)
    }
    .create()
}
