/*
 * Collects dialog settings through chained setters, each returning the builder, and then create()
 * inflates a wrapper layout, hosts it in a Material alert dialog and fills in its header, title,
 * message, content frame and three buttons from the stored state. Setters only record values, and
 * no view is touched until create(), so they may be called in any order, and the last call for a
 * field wins. A button click only runs the stored action with the dialog; the listener itself does
 * not dismiss anything.
 */
package ua.com.lanbetec.core.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.view.R
import ua.com.lanbetec.core.view.databinding.DialogAppWrapperBinding

class AppDialogBuilder(
    private val context: Context
) {

    private var title: CharSequence? = null

    private var message: CharSequence? = null

    private var type = AppDialogType.SIMPLE

    private var positiveButtonInfo: ButtonInfo? = null

    private var negativeButtonInfo: ButtonInfo? = null

    private var neutralButtonInfo: ButtonInfo? = null

    private var contentViewType: ContentViewType? = null

    private var cancelable: Boolean = true

    private var withNoBackground: Boolean = false

    /**
     * A null action still shows the button, but clicking it then does nothing.
     */
    private class ButtonInfo(
        val text: CharSequence,
        val action: ((Dialog) -> Unit)? = null
    )

    /**
     * Only one content source is kept, so calling either setContentView overload replaces the
     * other; a layout id is inflated during create(), while a view is used as given.
     */
    private sealed class ContentViewType {

        data class ByLayoutId(@param:LayoutRes val contentResId: Int) : ContentViewType()

        data class ByView(val view: View) : ContentViewType()

    }

    fun setType(type: AppDialogType) = apply {
        this.type = type
    }

    fun setTitle(title: CharSequence) = apply {
        this.title = title
    }

    fun setTitle(@StringRes stringRes: Int) = setTitle(context.getText(stringRes))

    fun setMessage(message: CharSequence) = apply {
        this.message = message
    }

    fun setMessage(@StringRes stringRes: Int) = setMessage(context.getText(stringRes))

    /**
     * Formats through getString, so the result is a plain String without the styling that getText
     * can keep.
     */
    fun setMessage(@StringRes stringRes: Int, vararg args: Any) =
        setMessage(context.getString(stringRes, *args))

    fun setPositiveButton(
        text: CharSequence,
        action: ((Dialog) -> Unit)? = null
    ) = apply {
        this.positiveButtonInfo = ButtonInfo(text, action)
    }

    fun setPositiveButton(
        @StringRes stringRes: Int,
        action: ((Dialog) -> Unit)? = null
    ) = setPositiveButton(context.getText(stringRes), action)

    fun setNegativeButton(
        text: CharSequence,
        action: ((Dialog) -> Unit)? = null
    ) = apply {
        this.negativeButtonInfo = ButtonInfo(text, action)
    }

    fun setNegativeButton(
        @StringRes stringRes: Int,
        action: ((Dialog) -> Unit)? = null
    ) = setNegativeButton(context.getText(stringRes), action)

    fun setNeutralButton(
        text: CharSequence,
        action: ((Dialog) -> Unit)? = null
    ) = apply {
        this.neutralButtonInfo = ButtonInfo(text, action)
    }

    fun setNeutralButton(
        @StringRes stringRes: Int,
        action: ((Dialog) -> Unit)? = null
    ) = setNeutralButton(context.getText(stringRes), action)

    fun setContentView(
        @LayoutRes contentResId: Int
    ) = apply {
        this.contentViewType = ContentViewType.ByLayoutId(contentResId)
    }

    /**
     * The view is added to the content frame on every create(), so it must not already have a
     * parent when create() runs.
     */
    fun setContentView(view: View) = apply {
        this.contentViewType = ContentViewType.ByView(view)
    }

    fun setCancelable(cancelable: Boolean) = apply {
        this.cancelable = cancelable
    }

    fun noBackground() = apply {
        this.withNoBackground = true
    }

    /**
     * Each call inflates a fresh wrapper and builds a new dialog from the current settings.
     */
    fun create(): Dialog {
        val dialogViewBinding = DialogAppWrapperBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(dialogViewBinding.root)
            .setCancelable(cancelable)
            .create()
        setupView(dialogViewBinding, dialog)
        return dialog
    }

    private fun setupView(
        dialogViewBinding: DialogAppWrapperBinding,
        dialog: Dialog
    ) = with(dialogViewBinding) {
        // Clearing the window drawable leaves only the wrapper layout to paint the dialog surface.
        if (withNoBackground) dialog.window?.setBackgroundDrawable(null)
        vDialogHeader.apply {
            // The header strip is the only part styled by type: SIMPLE hides it, INFO tints it
            // with colorBrandTertiary, and ERROR tints it with colorError.
            when (type) {
                AppDialogType.SIMPLE -> isVisible = false
                AppDialogType.INFO -> {
                    isVisible = true
                    setBackgroundColor(this@AppDialogBuilder.context.getColorFromAttr(R.attr.colorBrandTertiary))
                }

                AppDialogType.ERROR -> {
                    isVisible = true
                    setBackgroundColor(this@AppDialogBuilder.context.getColorFromAttr(R.attr.colorError))
                }
            }
        }
        tvDialogTitle.apply {
            // Only null hides the text view, so an empty title still shows an empty line.
            isVisible = title != null
            text = title
        }
        tvDialogMessage.apply {
            isVisible = message != null
            text = message
        }
        flDialogContent.apply {
            // Visibility is set here only when content exists; otherwise the frame keeps whatever
            // visibility the wrapper layout declares.
            contentViewType?.let { contentViewType ->
                val contentView = when (contentViewType) {
                    is ContentViewType.ByLayoutId -> {
                        // Inflating with a null root drops the layout root's own layout params,
                        // and the MATCH_PARENT params below take their place.
                        View.inflate(this@AppDialogBuilder.context, contentViewType.contentResId, null)
                    }
                    is ContentViewType.ByView -> {
                        contentViewType.view
                    }
                }
                addView(contentView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                isVisible = true
            }
        }
        btnDialogNeutral.apply {
            isVisible = neutralButtonInfo != null
            text = neutralButtonInfo?.text
            // The builder field is read at click time, so calling setNeutralButton after create()
            // changes what an already created dialog runs.
            setOnClickListener { neutralButtonInfo?.action?.invoke(dialog) }
        }
        btnDialogNegative.apply {
            isVisible = negativeButtonInfo != null
            text = negativeButtonInfo?.text
            setOnClickListener { negativeButtonInfo?.action?.invoke(dialog) }
        }
        btnDialogPositive.apply {
            isVisible = positiveButtonInfo != null
            text = positiveButtonInfo?.text
            setOnClickListener { positiveButtonInfo?.action?.invoke(dialog) }
        }
    }

}
