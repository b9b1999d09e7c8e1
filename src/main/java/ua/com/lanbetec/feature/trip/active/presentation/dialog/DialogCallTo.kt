/*
 * Shows a bottom-sheet dialog with options to call the driver or the provider, each shown only
 * when its number is non-null and non-empty; a tap hands that number to openDial on the dialog's
 * context.
 */
package ua.com.lanbetec.feature.trip.active.presentation.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import ua.com.lanbetec.core.common.utils.openDial
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.active.databinding.DialogCallToBinding

class DialogCallTo(
    context: Context,
    private val driverPhone: String?,
    private val providerPhone: String?,
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogCallToBinding> by viewBindingInflateContentView(DialogCallToBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.llCallToDriver.apply {
            // Hiding the row when the number is null or empty keeps it from being tapped, which is
            // what lets the click listener below use driverPhone!! without throwing.
            visibility = if (!driverPhone.isNullOrEmpty()) View.VISIBLE else View.GONE
            setOnClickListener {
                callTo(driverPhone!!)
            }
        }

        viewBinding.llCallToProvider.apply {
            // The same visibility guard protects the providerPhone!! in the listener.
            visibility =
                if (!providerPhone.isNullOrEmpty()) View.VISIBLE else View.GONE
            setOnClickListener {
                callTo(providerPhone!!)
            }
        }
    }

    private fun callTo(phone: String) {
        context.openDial(phone)
    }
}
