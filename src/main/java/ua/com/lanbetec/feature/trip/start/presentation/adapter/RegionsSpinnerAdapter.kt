/*
 * Feeds Region entries to a spinner. setItems replaces the contents with RegionItem wrappers. The
 * closed spinner and its open list use different row layouts. Each drop-down row reports its
 * region to onRegionClick when a touch is released.
 */
package ua.com.lanbetec.feature.trip.start.presentation.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.feature.trip.start.R

class RegionsSpinnerAdapter(
    context: Context,
    private val onRegionClick: (Region) -> Unit
) : ArrayAdapter<RegionItem>(context, R.layout.item_available_region_simple) {

    init {
        setDropDownViewResource(R.layout.item_available_region)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            // Returning false lets the spinner still handle the touch and select the row. The
            // callback fires on release.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // The position comes from the adapter's own row, so getItem finds an item
                    // there.
                    onRegionClick(getItem(position)!!.region)
                }

                false
            }
        }
    }

    fun setItems(list: List<Region>) {
        // Clearing first makes setItems replace the list rather than append to it.
        clear()
        addAll(list.map(::RegionItem))
    }
}
