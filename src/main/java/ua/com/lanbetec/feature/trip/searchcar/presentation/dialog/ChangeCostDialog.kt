/*
 * Lets the user add an extra cost from 0 to 500 on top of a base cost, by dragging a seek bar or
 * tapping +/- buttons that move it by 5. The seek bar progress drives the state: each change flows
 * through onProgressChanged into calculateCost, which stores it in additionalCost and redraws the
 * total. Apply passes additionalCost to onDoneAction. The cancel hook does nothing here, and
 * subclasses override it.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.searchcar.R
import ua.com.lanbetec.feature.trip.searchcar.databinding.DialogBsTripChangeCostBinding

/** Step by which the +/- buttons change the additional cost. */
private const val COST_STEP = 5

/** Upper limit of the additional cost. */
private const val MAX_ADDED_COST = 500

open class ChangeCostDialog(
    context: Context,
    private val baseCost: Float,
    private var additionalCost: Float,
    private val currencySymbol: String,
    private val onDoneAction: (dialog: Dialog, addCost: Float) -> Unit
) : AppBottomSheetDialog(context),
    SeekBar.OnSeekBarChangeListener,
    ViewBindingContentView<DialogBsTripChangeCostBinding> by viewBindingInflateContentView(
        DialogBsTripChangeCostBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewBinding) {
            tvChangeCostMessage.text = context.getString(R.string.trip_search_car_dialog_change_cost_message)
            btnApplyChangeCost.text = context.getString(R.string.trip_search_car_dialog_change_cost_btn_done)
            btnCancelChangeCost.visibility = View.GONE

            // The initial total is drawn here because the listener is attached only after progress
            // is set, so that first assignment triggers no callback.
            touchCostAmount()

            with(sbChangeCost) {
                // max first, so a cost above the default max of 100 is not clamped
                max = MAX_ADDED_COST
                // toInt truncates, so an initial additionalCost of 12.7 starts the bar at 12.
                progress = additionalCost.toInt()
                setOnSeekBarChangeListener(this@ChangeCostDialog)
            }

            btnApplyChangeCost.setOnClickListener { onApplyClick() }
            btnCancelChangeCost.setOnClickListener { onCancelClick() }

            btnIncCost.setOnClickListener {
                // SeekBar clamps progress to 0..max, so 498 + 5 ends at 500 and 3 - 5 ends at 0.
                // The change reaches onProgressChanged with fromUser false.
                val newAddCost = sbChangeCost.progress + COST_STEP
                sbChangeCost.progress = newAddCost
            }

            btnDecCost.setOnClickListener {
                val newAddCost = sbChangeCost.progress - COST_STEP
                sbChangeCost.progress = newAddCost
            }
        }
    }

    protected open fun onCancelClick() {
    }

    protected open fun onApplyClick() {
        onDoneAction(this, additionalCost)
    }

    private fun touchCostAmount() {
        // Truncates the sum: a base of 120.5 plus 15 shows as 135 followed by the currency symbol.
        viewBinding.tvCostAmount.text = "${(baseCost + additionalCost).toInt()} $currencySymbol"
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This reads additionalCost before calculateCost updates it, so while dragging the plus
        // label shows the previous value; onStopTrackingTouch then shows the final one.
        if (additionalCost > 0) {
            viewBinding.tvPlusCostAmount.visibility = View.VISIBLE
            viewBinding.tvPlusCostAmount.text = "+${additionalCost.toInt()}"
        } else {
            viewBinding.tvPlusCostAmount.visibility = View.GONE
        }
        calculateCost(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (additionalCost > 0) {
            viewBinding.tvPlusCostAmount.visibility = View.VISIBLE
            viewBinding.tvPlusCostAmount.text = "+${additionalCost.toInt()}"
        } else {
            viewBinding.tvPlusCostAmount.visibility = View.GONE
        }
    }

    private fun calculateCost(newAddCost: Int, fromUser: Boolean) {
        if (newAddCost > MAX_ADDED_COST) {
            return
        }
        // Programmatic changes, such as those from the +/- buttons, get no stop-tracking callback,
        // so the plus label is set here from the new value.
        if (!fromUser) {
            if (newAddCost > 0) {
                viewBinding.tvPlusCostAmount.visibility = View.VISIBLE
                viewBinding.tvPlusCostAmount.text = "+$newAddCost"
            } else {
                viewBinding.tvPlusCostAmount.visibility = View.GONE
            }
        }
        additionalCost = newAddCost.toFloat()
        touchCostAmount()
    }

    private fun animateChangeCost(view: TextView, value: String, isAdd:  Boolean) {
        view.text = value
        view.alpha = 1F
        view.translationX = 0F

        view.animate()
            .translationX(if (isAdd) {
                -30F // Move 30 pixels to the left
            } else {
                +30F // Move 30 pixels to the right
            })
            .alpha(0F)
    }
}
