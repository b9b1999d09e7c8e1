/*
 * A bottom-sheet dialog that reuses the change-cost screen to offer a recommended extra cost. It
 * swaps in its own message and button texts and shows the cancel button, which the parent hides.
 * Cancel goes to a separate callback that receives the dialog.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import ua.com.lanbetec.feature.trip.searchcar.R

class AcceptRecommendCostDialog(
    context: Context,
    baseCost: Float,
    additionalCost: Float,
    currencySymbol: String,
    onDoneAction: (dialog: Dialog, addCost: Float) -> Unit,
    private val onCancelAction: (dialog: Dialog) -> Unit
) : ChangeCostDialog(context, baseCost, additionalCost, currencySymbol, onDoneAction) {

    override fun onCancelClick() {
        onCancelAction(this)
    }

    /**
     * This must run after super.onCreate, which sets the change-cost texts and hides cancel; the
     * assignments below overwrite those.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewBinding) {
            tvChangeCostMessage.text = context.getString(R.string.trip_search_car_dialog_recommend_cost_message)
            btnApplyChangeCost.text = context.getString(R.string.trip_search_car_dialog_recommend_cost_btn_yes)
            btnCancelChangeCost.text = context.getString(R.string.trip_search_car_dialog_recommend_cost_btn_no)
            btnCancelChangeCost.visibility = View.VISIBLE
        }
    }
}
