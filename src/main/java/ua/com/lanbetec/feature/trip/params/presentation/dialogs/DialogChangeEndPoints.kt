/*
 * Shows a bottom sheet where the user edits an ordered list of trip end points: adding or editing
 * one opens the address search screen, removing or dragging changes the list in place. After every
 * change, the caller's mutable endPoints list is rebuilt from the adapter items, and the apply
 * button passes a copy of it to onDone. When onCreate runs, it reads a pending search result from
 * the screen result bus and writes it into the slot stored in editPointPosition. Adding is turned
 * off once the list reaches MAX_END_POINTS.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationModelItemAdapter
import com.belrorix.fastadapterdelegate.fastAdapter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.drag.SimpleDragCallback
import java.util.Collections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ua.com.lanbetec.core.domain.MAX_END_POINTS
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.AppRouter
import ua.com.lanbetec.core.navigation.ScreenResultBus
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.trip.params.R
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsChangeEndPointsBinding
import ua.com.lanbetec.feature.trip.params.presentation.adapter.endPointItemAdapterDelegate

/**
 * Sentinel for "no existing point": a search result is appended, and onRemovePoint ignores this
 * position.
 */
private const val NO_POSITION = -1

/**
 * Tags results on the bus so onCreate only takes results from searches this dialog started.
 */
private const val REQUEST_SEARCH_ADDRESS = "DialogChangeEndPoints.REQUEST_SEARCH_ADDRESS"

class DialogChangeEndPoints(
    context: Context,
    private val router: AppRouter,
    private val endPoints: MutableList<PlaceInfo>,
    private val onDone: (List<PlaceInfo>) -> Unit,
) : AppBottomSheetDialog(context),
    ItemTouchCallback,
    KoinComponent,
    ViewBindingContentView<DialogBsChangeEndPointsBinding> by viewBindingInflateContentView(
        DialogBsChangeEndPointsBinding::inflate
    ) {

    private val screenResultBus: ScreenResultBus by inject()

    /**
     * Item callbacks pass the adapter position, which is stored for edits or used for removal.
     */
    private val endPointItemAdapter: DelegationModelItemAdapter<PlaceInfo, PlaceInfo> by lazy {
        endPointItemAdapterDelegate(
            actionOnItemClick = { item, position -> onPointClick(item, position) },
            actionOnItemRemoveClick = { _, position -> onRemovePoint(position) },
            actionOnItemStartDrag = { _, viewHolder -> onStartDragPoint(viewHolder) },
        )
    }
    private val listAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> by lazy { fastAdapter(endPointItemAdapter) }

    private val adapterDragCallback: SimpleDragCallback by lazy {
        // Long-press dragging is off, so a drag starts only when the item's drag callback calls
        // onStartDragPoint.
        SimpleDragCallback(this).apply { setIsDragEnabled(false) }
    }

    private val adapterTouchHelper: ItemTouchHelper by lazy { ItemTouchHelper(adapterDragCallback) }

    /**
     * Because this lives in the companion object, it is shared by all instances and keeps its
     * value after the dialog that set it is gone.
     */
    companion object {
        // Position of the point being edited; NO_POSITION means a new point is added.
        private var editPointPosition = NO_POSITION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the soft keyboard from resizing or panning the sheet.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setCanceledOnTouchOutside(false)

        with(viewBinding) {
            llPointListContent.dividerDrawable.setTint(context.getColorFromRes(R.color.color_divider))

            rvEndPoints.adapter = listAdapter
            adapterTouchHelper.attachToRecyclerView(rvEndPoints)

            llAddEndPoint.setOnClickListener {
                editPointPosition = NO_POSITION
                goToSearchAddress()
            }
            btnApplyEndPoints.setOnClickListener {
                onDone(endPoints.toList())
            }
        }

        // Fills the list first so the add-button check below sees the current size.
        endPointItemAdapter.set(endPoints)
        checkEnableAddEndPoint()

        // Peeks first so a result meant for another request stays on the bus; it is taken only
        // when both the request code and the result type match.
        screenResultBus.peekLastResult()
            ?.takeIf { it.requestCode == REQUEST_SEARCH_ADDRESS }
            ?.takeIf { it.result is SearchAddressResult }
            ?.run { screenResultBus.takeLastResult() }
            ?.let { it.result as? SearchAddressResult }
            ?.let { it.placeInfo }
            ?.run {
                // For example, tapping the second point stores 1, so its result replaces index 1;
                // after the add button, the result is appended.
                if (editPointPosition == NO_POSITION) {
                    endPointItemAdapter.add(this)
                } else {
                    endPointItemAdapter.set(editPointPosition, this)
                }
                // Reset so a later result is appended unless a point is tapped again.
                editPointPosition = NO_POSITION
                updateEndPointList()
            }
    }

    override fun onExpanded() {
        // Re-measures the content once the sheet is fully expanded.
        viewBinding.clEndPointsContent.requestLayout()
    }

    override fun itemTouchOnMove(oldPosition: Int, newPosition: Int): Boolean {
        // Each move step swaps neighbouring items in the adapter's backing list, so endPoints is
        // re-synced after every step rather than once per drag.
        Collections.swap(endPointItemAdapter.adapterItems, oldPosition, newPosition)
        listAdapter.notifyAdapterItemMoved(oldPosition, newPosition)
        updateEndPointList()
        return true
    }

    private fun goToSearchAddress(point: PlaceInfo? = null) {
        router.navigateTo(
            SearchAddressScreen(
                    type = AddressType.TO,
                    requestCode = REQUEST_SEARCH_ADDRESS,
                    placeInfo = point,
            )
        )
    }

    private fun onPointClick(point: PlaceInfo, position: Int) {
        editPointPosition = position
        goToSearchAddress(point)
    }

    private fun onStartDragPoint(viewHolder: RecyclerView.ViewHolder) {
        adapterTouchHelper.startDrag(viewHolder)
    }

    private fun onRemovePoint(position: Int) {
        // Keeps at least one end point, so removing the only remaining one is ignored.
        if (position == NO_POSITION || endPoints.size <= 1) return
        endPointItemAdapter.adapterItems.removeAt(position)
        listAdapter.notifyAdapterItemRemoved(position)
        updateEndPointList()
    }

    private fun updateEndPointList() {
        // Mutates the caller's list in place so its order and contents follow the adapter.
        endPoints.clear()
        endPoints.addAll(endPointItemAdapter.adapterItems.map { it.model })
        checkEnableAddEndPoint()
    }

    private fun checkEnableAddEndPoint() {
        // When the size equals MAX_END_POINTS, both the row and its label are disabled.
        val isEnable = endPoints.size < MAX_END_POINTS
        viewBinding.llAddEndPoint.isEnabled = isEnable
        viewBinding.tvAddEndPoint.isEnabled = isEnable
    }
}
