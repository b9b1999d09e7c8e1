/*
 * A bottom-sheet menu for one trip whose remove and edit-review rows report a TripMenuDialogResult
 * to onResult, while the call row opens the dialer with the provider's phone itself.
 */
package ua.com.lanbetec.feature.trip.history.presentation.dialog

import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import ua.com.lanbetec.core.common.utils.openDial
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.history.databinding.DialogBsTripMenuBinding

internal class DialogTripMenu(
    context: Context,
    private val tripInfo: TripInfo,
    private val onResult: (TripMenuDialogResult) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsTripMenuBinding> by viewBindingInflateContentView(
        inflater = DialogBsTripMenuBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        allContentDraggable = true

        viewBinding.apply {
            // Neither listener dismisses the sheet, so the receiver of onResult decides what
            // happens next, including closing it.
            llRemoveTrip.setOnClickListener { onResult(TripMenuDialogResult.RemoveTrip) }
            llEditTripReview.setOnClickListener { onResult(TripMenuDialogResult.EditTripReview) }
            val contactPhone = tripInfo.taxiProvider.contactPhone
            // Calling the provider is handled here by opening the dialer rather than through
            // onResult; the row shows only when the provider has a phone.
            llCallToTripProvider.isVisible = !contactPhone.isNullOrEmpty()
            // The !! depends on the visibility check above: the listener is attached even when the
            // row is hidden, but a hidden row cannot be tapped, so a null phone is never passed
            // on.
            llCallToTripProvider.setOnClickListener { context.openDial(contactPhone!!) }
        }
    }


}
