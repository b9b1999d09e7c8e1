/*
 * Builds a trip-deletion confirmation dialog whose buttons map to DialogResult.Cancel and
 * DialogResult.Accept and pass that value to onDialogResult, returning the Dialog for the caller
 * to show.
 */
package ua.com.lanbetec.feature.trip.history.presentation.dialog

import android.app.Dialog
import android.content.Context
import com.belrorix.reactiveviewmodel.widget.DialogResult
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.trip.history.R

internal fun createRequestDeleteTripDialog(
    context: Context,
    onDialogResult: (DialogResult) -> Unit
): Dialog =
    AppDialogBuilder(context)
        .setType(AppDialogType.INFO)
        .setCancelable(false)
        .setTitle(R.string.dialog_request_delete_trip_title)
        .setNegativeButton(R.string.common_cancel) { onDialogResult(DialogResult.Cancel) }
        .setPositiveButton(R.string.common_ok) { onDialogResult(DialogResult.Accept) }
        .create()
