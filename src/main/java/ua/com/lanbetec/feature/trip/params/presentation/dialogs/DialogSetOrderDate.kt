/*
 * Shows a bottom sheet where the user picks an order date on a calendar that cannot go past a set
 * number of days from now. The calendar is preselected with the initial date only when that date
 * is a later date. Tapping apply hands the chosen date to onDone as a Joda LocalDateTime.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.os.Bundle
import org.joda.time.LocalDateTime
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsSetOrderDateBinding
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate

class DialogSetOrderDate(
        context: Context,
        private val initialDate: OrderDate,
        private val maxAllowedDays: Int = 10,
        private val onDone: (date: LocalDateTime) -> Unit
) : AppBottomSheetDialog(context),
        ViewBindingContentView<DialogBsSetOrderDateBinding> by viewBindingInflateContentView(DialogBsSetOrderDateBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside the sheet do not close it.
        setCanceledOnTouchOutside(false)

        with(viewBinding) {
            // The limit counts from this moment and keeps the time of day. With the default 10 and
            // now at 14:00, the last allowed moment is 14:00 ten days ahead.
            calendar.setMaxDate(LocalDateTime.now().plusDays(maxAllowedDays).toDate())

            // For any other OrderDate case, the calendar keeps its own default date.
            if (initialDate is OrderDate.Later) {
                calendar.setDefaultDate(initialDate.date.toDate())
            }

            btnApplyDate.setOnClickListener {
                // Converts the calendar's java.util.Date back to a LocalDateTime using its fields
                // in the default time zone.
                onDone(LocalDateTime.fromDateFields(calendar.date))
            }
        }
    }
}
