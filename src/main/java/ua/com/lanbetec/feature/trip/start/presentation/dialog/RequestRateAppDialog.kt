/*
 * Builds a rate-the-app prompt as an info dialog with only a title and two buttons, each mapped to
 * a DialogResult passed to the caller's callback.
 */
package ua.com.lanbetec.feature.trip.start.presentation.dialog

import android.app.Dialog
import android.content.Context

import com.belrorix.reactiveviewmodel.widget.DialogResult

import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.trip.start.R

/**
 * Built non-cancelable, so the user has to answer with a button rather than a back press or an
 * outside tap.
 */
fun createRequestRateAppDialog(
    context: Context,
    onDialogResult: (DialogResult) -> Unit
): Dialog = AppDialogBuilder(context)
    .setType(AppDialogType.INFO)
    .setCancelable(false)
    .setTitle(R.string.dialog_request_rate_app_title)
    .setNegativeButton(
        R.string.common_cancel
    ) {
        onDialogResult.invoke(DialogResult.Cancel)
    }
    .setPositiveButton(
        R.string.common_ok
    ) {
        onDialogResult.invoke(DialogResult.Accept)
    }
    .create()
