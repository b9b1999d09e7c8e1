/*
 * Builds a non-cancelable dialog asking the user to vote on a trip, with a summary of that trip
 * above Cancel and OK buttons. The summary view is inflated through view binding and filled from
 * TripInfo, and the chosen button goes back to the caller as a DialogResult.
 */
package ua.com.lanbetec.feature.trip.start.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.belrorix.reactiveviewmodel.widget.DialogResult

import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.formatting.formatTripHistoryTime
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.trip.start.R
import ua.com.lanbetec.feature.trip.start.databinding.DialogRequestVoteForTripContentBinding

fun createRequestVoteForTripDialog(
    context: Context,
    tripInfo: TripInfo,
    onDialogResult: (DialogResult) -> Unit
): Dialog = AppDialogBuilder(context)
    .setType(AppDialogType.INFO)
    .setCancelable(false)
    .setTitle(R.string.dialog_request_vote_for_trip_title)
    .setContentView(createTripInfoView(context, tripInfo))
    .setNegativeButton(R.string.common_cancel) {
        onDialogResult.invoke(DialogResult.Cancel)
    }
    .setPositiveButton(R.string.common_ok) {
        onDialogResult.invoke(DialogResult.Accept)
    }
    .create()

/**
 * Inflated with no parent, so the returned root becomes the dialog's content view.
 */
private fun createTripInfoView(context: Context, tripInfo: TripInfo): View {
    val binding = DialogRequestVoteForTripContentBinding
        .inflate(LayoutInflater.from(context))
    // Lazy, so the placeholder string is loaded only when a car field needs it, and then just once
    // for all three fields.
    val emptyData by lazy {
        context.getString(R.string.common_empty_data)
    }
    binding.tvTripDate.text = tripInfo.createdAt.formatTripHistoryTime()
    binding.tvTripProvider.text = tripInfo.taxiProvider.name
    // A null vehicle makes each of the three car fields show the placeholder text.
    binding.tvTripCarBrand.text = tripInfo.vehicle?.makeAndModel ?: emptyData
    binding.tvTripCarColor.text = tripInfo.vehicle?.color ?: emptyData
    binding.tvTripCarNumber.text = tripInfo.vehicle?.numberPlate ?: emptyData
    return binding.root
}
