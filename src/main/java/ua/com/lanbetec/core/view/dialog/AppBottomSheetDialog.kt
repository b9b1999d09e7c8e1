/*
 * Shows subclass content inside a bottom sheet that slides up after the dialog starts and finishes
 * closing only once the sheet reaches the collapsed or hidden state. During onCreate the library's
 * sheet behavior is swapped by reflection for DialogBehavior, which limits dragging to the area
 * around the content unless allContentDraggable is set. The sheet starts collapsed with zero peek
 * height, onStart expands it, and each slide sets the alpha of the outside area. dismiss() usually
 * just collapses the sheet, and the behavior callback then runs internalDismiss for the teardown.
 */
package ua.com.lanbetec.core.view.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.lanbetec.core.ui.ContentViewFactory
import ua.com.lanbetec.core.ui.utils.AttributeHelper
import ua.com.lanbetec.core.ui.utils.getColorListFromAttr
import ua.com.lanbetec.core.view.R

/**
 * Bottom sheet dialog that hosts the content created by [ContentViewFactory] and dismisses itself
 * once the sheet is collapsed or hidden.
 */
abstract class AppBottomSheetDialog(context: Context) : BottomSheetDialog(context), ContentViewFactory {

    /**
     * Calls the ContentViewFactory implementation; internalDismiss calls this during teardown,
     * before the dialog itself is dismissed.
     */
    override fun onClearContentViewFactory() {
        super<ContentViewFactory>.onClearContentViewFactory()
    }

    /**
     * Whether [onExpanded] was already called.
     */
    private var wasExpanded = false

    /**
     * The content wrapper.
     */
    private var dialogContent: ViewGroup? = null

    /**
     * The area outside the sheet, faded in while the sheet slides.
     */
    private var touchOutside: View? = null

    /**
     * Whether the sheet can be dragged by touching its content, not only the area around it.
     */
    protected var allContentDraggable: Boolean = false

    /**
     * Order matters: the wrapper goes in through super.setContentView because this class's
     * overrides throw, and the design_bottom_sheet view that replaceDefaultBehavior looks up is
     * found only after that. The behavior is then configured after the swap, so its settings apply
     * to the new DialogBehavior.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside never cancel the dialog; that area serves only as a faded backdrop.
        setCanceledOnTouchOutside(false)
        val wrapper = View.inflate(context, R.layout.dialog_app_bottom_sheet_wrapper, null)
        dialogContent = wrapper.findViewById(R.id.flDialogContent)
        super.setContentView(wrapper)
        replaceDefaultBehavior()
        // Starts fully transparent and tinted with colorAccent; onSlide raises its alpha as the
        // sheet rises.
        touchOutside = findViewById<View>(R.id.touch_outside)?.apply {
            alpha = 0f
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            backgroundTintList = context.getColorListFromAttr(R.attr.colorAccent)
        }

        behavior.apply {
            // Collapsed with a peek height of 0 keeps the sheet off-screen until onStart expands
            // it.
            state = BottomSheetBehavior.STATE_COLLAPSED
            peekHeight = 0
            addBottomSheetCallback(behaviorCallback)
        }
        // The content is built with no parent and placed in the wrapper's flDialogContent
        // container.
        setDialogContent(createContentView(layoutInflater, null))
        setInsets()
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the expansion past the current layout pass, so the sheet animates up from
        // the collapsed state.
        touchOutside?.post {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * All three overloads throw, because content must come only from createContentView.
     */
    final override fun setContentView(layoutResId: Int) {
        throw IllegalStateException("Unsupported")
    }

    final override fun setContentView(view: View) {
        throw IllegalStateException("Unsupported")
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        throw IllegalStateException("Unsupported")
    }

    override fun dismiss() {
        // If hidden, nothing to do
        if (!isShowing) return
        val activity = currentActivity(context)
        // If the hosting activity is already destroyed, or the sheet is still collapsed (its posted
        // expansion has not run, so collapsing it again would call no callback), do the internal
        // clean up without waiting for the animation.
        if (activity?.isDestroyed == true || behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Any exception thrown during teardown is discarded.
            runCatching {
                internalDismiss()
            }
        } else {
            // Collapse the sheet; the behavior callback finishes the dismissal.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Dismisses the dialog once the sheet is collapsed or hidden.
     */
    private val behaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Reaching collapsed means the sheet is off-screen at peek height 0, so it is treated the
        // same as hidden. The collapse that dismiss() requests also ends up here.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Notify only about the first expansion.
                    if (!wasExpanded) {
                        wasExpanded = true
                        onExpanded()
                    }
                }
                BottomSheetBehavior.STATE_HIDDEN,
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    runCatching {
                        internalDismiss()
                    }
                }
            }
        }

        // slideOffset goes from 0 when collapsed to 1 when expanded, so a sheet halfway up gives
        // the backdrop an alpha of 0.5.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            touchOutside?.alpha = slideOffset
        }
    }

    /**
     * Hook called once per showing, on the first expansion; wasExpanded is reset in
     * internalDismiss.
     */
    protected open fun onExpanded() {
    }

    /**
     * The callback is removed before super.dismiss, so later state changes cannot start this
     * teardown again. The view references are cleared so nothing holds the wrapper after the
     * dialog closes.
     */
    private fun internalDismiss() {
        wasExpanded = false
        behavior.removeBottomSheetCallback(behaviorCallback)
        touchOutside = null
        dialogContent = null
        onClearContentViewFactory()
        super.dismiss()
    }

    /**
     * Clears any previous child so the container holds exactly one content view.
     */
    private fun setDialogContent(contentView: View) {
        dialogContent?.removeAllViews()
        dialogContent?.addView(contentView)
    }

    /**
     * Reads the private BottomSheetDialog fields behavior, cancelable and bottomSheetCallback. If
     * any of those names does not exist, getDeclaredField throws NoSuchFieldException.
     */
    private fun replaceDefaultBehavior() {
        val behaviorField = BottomSheetDialog::class.java.getDeclaredField("behavior")
        behaviorField.isAccessible = true

        val cancelableField = BottomSheetDialog::class.java.getDeclaredField("cancelable")
        cancelableField.isAccessible = true
        val cancelable = cancelableField.get(this) as Boolean

        val bottomSheetCallbackField = BottomSheetDialog::class.java.getDeclaredField("bottomSheetCallback")
        bottomSheetCallbackField.isAccessible = true
        val bottomSheetCallback = bottomSheetCallbackField.get(this) as BottomSheetBehavior.BottomSheetCallback

        /* Getting the BottomSheet View object */
        val bottomSheetView = findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
        // The library's own behavior; its dialog callback is detached so it no longer reacts to
        // state changes.
        val sheetBehavior = behaviorField.get(this) as BottomSheetBehavior<*>
        sheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        // The lambda reads allContentDraggable on each ACTION_DOWN, so changing that property
        // takes effect on the next gesture.
        val bottomSheetBehavior = DialogBehavior(
            isAllContentDraggable = { allContentDraggable },
        )
        bottomSheetBehavior.isHideable = cancelable
        // Both the field and the layout params are updated, so the dialog's behavior property and
        // CoordinatorLayout's touch handling use the same instance.
        behaviorField.set(this, bottomSheetBehavior)
        val layoutParams = bottomSheetView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = bottomSheetBehavior
    }

    /**
     * Unwraps nested ContextWrapper base contexts until it finds an Activity; it returns null when
     * the chain ends in a non-wrapper context.
     */
    private fun currentActivity(context: Context): Activity? {
        if (context is ContextWrapper) {
            if (context is Activity) return context
            else {
                return currentActivity(context.baseContext)
            }
        }
        return null
    }

    /**
     * Applies only on API 35 and later; on earlier versions the window insets are left unchanged.
     */
    private fun setInsets() {
        val window = this.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val navInsets = insets.getInsets(WindowInsets.Type.navigationBars())
                window.navigationBarColor = with(AttributeHelper) { context.getAttributeColor(R.attr.colorOnPrimary) }
                // The decor view gets bottom padding equal to the navigation bar inset; a 48px bar
                // gives 48px of padding. The insets are returned unconsumed.
                view.setPadding(0, 0, 0, navInsets.bottom)
                insets
            }
        }
    }

    /**
     * Behavior that allows dragging only from outside the content, unless all content is draggable,
     * and ignores nested scrolling.
     */
    private class DialogBehavior(
        private val isAllContentDraggable: () -> Boolean,
    ) : BottomSheetBehavior<FrameLayout>() {

        /**
         * Looked up lazily on the first ACTION_DOWN and cached for later gestures.
         */
        private var dialogContent: ViewGroup? = null

        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: FrameLayout, event: MotionEvent): Boolean {
            requestDraggable(event = event, child = child)
            return super.onInterceptTouchEvent(parent, child, event)
        }

        override fun onTouchEvent(parent: CoordinatorLayout, child: FrameLayout, event: MotionEvent): Boolean {
            requestDraggable(event = event, child = child)
            return super.onTouchEvent(parent, child, event)
        }

        /**
         * Whether the sheet is draggable is decided once per gesture on ACTION_DOWN and reset to
         * true on up or cancel.
         */
        private fun requestDraggable(child: FrameLayout, event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A down inside the content makes the sheet non-draggable for that gesture. A
                    // down outside the content, or a missing content view, keeps it draggable.
                    isDraggable = if (isAllContentDraggable.invoke()) {
                        true
                    } else {
                        if (dialogContent == null) {
                            val contentId = R.id.flDialogContent
                            dialogContent = child.findViewById(contentId)
                        }
                        // If the event is out of the dialog then we drag the dialog via the area around the dialog.
                        !(dialogContent == null || dialogContent!!.contains(event.rawX, event.rawY))
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                    -> isDraggable = true
            }
        }

        /**
         * Builds a rectangle from the view's location in its window and its size; the event
         * coordinates are truncated to ints. For a view at (0, 800) sized 1080×600, the point
         * (500.7, 900.2) becomes (500, 900), which is inside.
         */
        private fun View.contains(eventX: Float, eventY: Float): Boolean {
            val xy = intArrayOf(0, 0)
            getLocationInWindow(xy)

            val rect = Rect(xy[0], xy[1], xy[0] + width, xy[1] + height)

            return rect.contains(eventX.toInt(), eventY.toInt())
        }

        /**
         * Left empty, so scrolling inside the content never moves the sheet.
         */
        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: FrameLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int,
        ) {}

        /**
         * Returning false leaves flings to the scrolling content.
         */
        override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: FrameLayout,
            target: View,
            velocityX: Float,
            velocityY: Float,
        ) = false

        /**
         * Declining here means no nested scroll is started for the sheet.
         */
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: FrameLayout,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int,
        ) = false

        /**
         * Empty because no nested scroll state is kept to clean up.
         */
        override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: FrameLayout,
            target: View,
            type: Int,
        ) {}
    }

}
