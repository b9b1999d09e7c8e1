/*
 * Models one selectable cancellation reason with its caption; only the Editable subtype carries
 * user-entered text.
 */
package ua.com.lanbetec.core.view.dialog.canceltrip

import ua.com.lanbetec.core.domain.entity.trip.TripCancellationReason

sealed class ReasonItem(val reason: TripCancellationReason, val caption: String) {

    /**
     * Returns null for Simple and the current text for Editable.
     */
    fun getEditableText(): String? = (this as? Editable)?.text

    class Simple(reason: TripCancellationReason, caption: String) : ReasonItem(reason, caption)

    class Editable(reason: TripCancellationReason, caption: String, text: String = "") : ReasonItem(reason, caption) {

        var text: String = text

    }
}
