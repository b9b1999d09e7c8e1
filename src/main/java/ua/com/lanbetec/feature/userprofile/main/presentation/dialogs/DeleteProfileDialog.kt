/*
 * Builds an error-styled confirmation dialog for deleting the profile, with cancelling turned off.
 * The caller shows the returned Dialog and learns the choice through onDialogResult: the yes
 * button reports DialogResult.Accept and the no button reports DialogResult.Cancel.
 */
package ua.com.lanbetec.feature.userprofile.main.presentation.dialogs

import android.app.Dialog
import android.content.Context

import com.belrorix.reactiveviewmodel.widget.DialogResult

import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.userprofile.R

fun createDeleteProfileDialog(context: Context, onDialogResult: (result: DialogResult) -> Unit): Dialog {
    return AppDialogBuilder(context)
        .setType(AppDialogType.ERROR)
        .setCancelable(false)
        .setTitle(R.string.delete_profile_warining)
        .setNegativeButton(R.string.common_no) { onDialogResult(DialogResult.Cancel) }
        .setPositiveButton(R.string.common_yes) { onDialogResult(DialogResult.Accept) }
        .create()
}
