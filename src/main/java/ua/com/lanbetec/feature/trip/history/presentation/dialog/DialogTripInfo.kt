/*
 * Shows one trip's details in a bottom sheet: the route's stop names, the creation time, the
 * provider, the vehicle's make, colour and plate, and the total cost. It also offers a button to
 * call the provider. The layout is inflated through the delegated view binding. Every view is
 * filled once in onCreate from the TripInfo given to the constructor.
 */
package ua.com.lanbetec.feature.trip.history.presentation.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import ua.com.lanbetec.core.common.utils.openDial
import ua.com.lanbetec.core.domain.entity.currency.toExact
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.totalCostAmount
import ua.com.lanbetec.core.formatting.formatTripHistoryTime
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.history.R
import ua.com.lanbetec.feature.trip.history.databinding.DialogBsTripInfoBinding

class DialogTripInfo(
    context: Context,
    private val tripInfo: TripInfo,
    private val onResult: (TripInfoDialogResult) -> Unit
) :
    AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsTripInfoBinding> by viewBindingInflateContentView(
        DialogBsTripInfoBinding::inflate
    ){
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAllContentDraggable(true)
        // Lazy, so the string resource is read only when a vehicle field is missing; for example,
        // a null vehicle makes all three car fields show this same text.
        val emptyDataString by lazy {
            context.getString(R.string.common_empty_data)
        }
        viewBinding.apply {
            tripRouteView.setRoute(tripInfo.params.route.map { it.name })

            tvTripDate.text = tripInfo.createdAt.formatTripHistoryTime()

            tvTripProvider.text = tripInfo.taxiProvider.name

            tvTripCarBrand.text = tripInfo.vehicle?.makeAndModel ?: emptyDataString
            tvTripCarColor.text = tripInfo.vehicle?.color ?: emptyDataString
            tvTripCarNumber.text = tripInfo.vehicle?.numberPlate ?: emptyDataString

            tvTripCost.text = "${tripInfo.totalCostAmount.toExact()}"

            val taxiProviderPhone = tripInfo.taxiProvider.contactPhone
            // The button is hidden when the phone is null or empty, so the click handler, and its
            // non-null assertion, can only run when a phone number exists.
            btnCallToTripProvider.isVisible =
                !taxiProviderPhone.isNullOrEmpty()
            btnCallToTripProvider.setOnClickListener {
                context.openDial(taxiProviderPhone!!)
            }
        }
    }
}
