/*
 * Builds a non-cancelable, untitled dialog whose layout holds an ImageView that spins without end,
 * serving as a blocking progress indicator. The dialog theme is resolved from a theme attribute of
 * the host activity, so the fragment must be attached to an activity when the dialog is created.
 */
package ua.com.lanbetec.core.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import ua.com.lanbetec.core.presentation.R
import ua.com.lanbetec.core.ui.utils.getResIdFromAttr

class ProgressDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        requireActivity().apply {
            val dialog = Dialog(
                this,
                getResIdFromAttr(R.attr.themeProgressDialog)
            )
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_progress_indicator)
            dialog.setCancelable(false)
            // Pivots of 0.5f relative to self turn the image around its own centre.
            val rotateAnimation = RotateAnimation(
                0.0f,
                359.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            // One full turn takes 1.4 seconds at constant speed, repeated with no count limit.
            rotateAnimation.duration = 1400L
            rotateAnimation.interpolator = LinearInterpolator()
            rotateAnimation.repeatCount = Animation.INFINITE
            // If the layout has no view with this id, the safe call skips the animation and the
            // dialog still shows, just without rotation.
            dialog.findViewById<ImageView>(R.id.ivIndicator)?.startAnimation(rotateAnimation)
            return dialog
        }
    }

}
