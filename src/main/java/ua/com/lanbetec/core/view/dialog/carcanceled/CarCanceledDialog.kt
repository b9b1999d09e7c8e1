/*
 * Builds a non-cancelable error dialog about the canceled car. Its message is formatted from the
 * vehicle's make and model, its number plate and the taxi provider name, and its one neutral
 * button dismisses it.
 */
package ua.com.lanbetec.core.view.dialog.carcanceled

import android.app.Dialog
import android.content.Context
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.view.R
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType

fun createCarCanceledDialog(context: Context, tripInfo: TripInfo): Dialog {
    return AppDialogBuilder(context)
        .setCancelable(false)
        .setType(AppDialogType.ERROR)
        .setTitle(R.string.car_canceled_dialog_title)
        .setMessage(
            context.getString(
                R.string.car_canceled_dialog_message,
                tripInfo.vehicle?.makeAndModel ?: "", tripInfo.vehicle?.numberPlate ?: "", tripInfo.taxiProvider.name
            )
        )
        .setNeutralButton(R.string.car_canceled_dialog_close) { it.dismiss() }
        .create()
}
