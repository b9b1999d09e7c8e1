/*
 * Builds a diffing list adapter for EstimateItem rows. Each row's holder first shows a loading
 * layout, then inflates the real content layout in the background and swaps it into the item view.
 * Binds that arrive before inflation finishes are replayed once the content exists. The make-order
 * button slides in for the selected item and is pushed out by half the row width otherwise. Unbind
 * cancels pending animations and the icon load.
 */
package ua.com.lanbetec.feature.trip.estimate.list.presentation.adapter

import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.isVisible
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemViewHolder
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.imageloader.ImageLoader
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.utils.getDrawableFromAttr
import ua.com.lanbetec.feature.trip.estimate.R
import ua.com.lanbetec.feature.trip.estimate.databinding.ItemEstimateContentBinding
import ua.com.lanbetec.feature.trip.estimate.databinding.ItemEstimateLoadingBinding
import ua.com.lanbetec.feature.trip.estimate.list.presentation.entity.EstimateItem

/**
 * The only public entry point, which pairs the id and equality diff callback with the single row
 * delegate.
 */
fun estimateItemAdapterDelegate(
    imageLoader: ImageLoader,
    asyncInflater: AsyncLayoutInflater,
    onMakeOrderClick: (EstimateInfo) -> Unit,
    onProviderDetailsClick: (EstimateInfo) -> Unit,
    onPercentageClick: (EstimateInfo) -> Unit,
) = delegationDiffModelAdapter(
    estimateItemDiffCallback(),
    estimateItemDelegate(
        imageLoader,
        asyncInflater,
        onMakeOrderClick,
        onProviderDetailsClick,
        onPercentageClick
    )
)

/**
 * The holder's own binding is the loading layout, and the content layout later replaces that
 * layout's first child.
 */
private fun estimateItemDelegate(
    imageLoader: ImageLoader,
    asyncInflater: AsyncLayoutInflater,
    onMakeOrderClick: (EstimateInfo) -> Unit,
    onProviderDetailsClick: (EstimateInfo) -> Unit,
    onPercentageClick: (EstimateInfo) -> Unit,
) = ViewBindingModelItemDelegate<EstimateItem, EstimateModelItem, ItemEstimateLoadingBinding>(
    inflate = { layoutInflater, parent -> ItemEstimateLoadingBinding.inflate(layoutInflater, parent, false) },
    delegateViewType = R.id.fa_item_estimate,
    predicate = { it is EstimateItem },
    modelFactory = { model, _ -> EstimateModelItem(model) },
    configureHolder = {
        var contentBinding: ItemEstimateContentBinding? = null
        var isBinded = false
        val selectedAnimationRunnable = Runnable {
            // Slides the button back to translationX 0. It is posted from handleMakeOrderButton
            // and removed again on every rebind and unbind.
            contentBinding?.btnMakeOrder?.animate()?.apply {
                cancel()
                translationX(0f)?.start()
            }
        }

        var btnMakeOrderWidth = 0f
        val iconCornerSize = context.getDimensionPx(R.dimen.card_corner_radius_def)

        bind { payloads ->
            isBinded = true
            // contentBinding stays null until async inflation completes, so an early bind only
            // sets isBinded and is replayed by the inflation callback.
            contentBinding?.apply {
                bindContent(this, payloads, imageLoader, iconCornerSize)
                handleMakeOrderButton(
                    this,
                    selectedAnimationRunnable,
                    btnMakeOrderWidth
                )
            }
        }

        unbind {
            // Clearing the flag stops the post-inflation callback from binding a holder that has
            // already been recycled.
            isBinded = false
            contentBinding?.apply {
                btnMakeOrder.animate()
                    .cancel()
                // Dropping the posted runnable keeps a pending slide-in from running after the
                // holder is rebound to another item.
                btnMakeOrder.removeCallbacks(selectedAnimationRunnable)
                imageLoader.cancelLoad(ivProviderIcon)
            }
        }

        //Inflate and setup
        asyncInflateContent(asyncInflater) { content ->
            content.apply {
                // The listeners read model at click time, so they always act on whichever item the
                // holder is currently bound to.
                btnMakeOrder.setOnClickListener { onMakeOrderClick(model.info) }
                tvProviderRating.setOnClickListener { onProviderDetailsClick(model.info) }
                tvDeliveryPercentage.setOnClickListener { onPercentageClick(model.info) }
            }
            contentBinding = content
            // The width is read in a post so the row has been measured; for example, a 1080px-wide
            // row gives 540f, the offset used to hide the button. The empty payload list forces a
            // full bind.
            itemView.post {
                btnMakeOrderWidth = itemView.width.toFloat() / 2f
                if (isBinded) item.bindView(this, emptyList())
            }
        }
    }
)

/**
 * Rows count as the same item when ids match and as unchanged when they compare equal with ==.
 */
private fun estimateItemDiffCallback() = diffUtilItemCallback<EstimateItem>(
    { oldItem, newItem -> oldItem.id == newItem.id },
    { oldItem, newItem -> oldItem == newItem }
)

//region Extensions
private fun ViewBindingModelItemViewHolder<EstimateItem, EstimateModelItem, ItemEstimateLoadingBinding>.bindContent(
    contentBinding: ItemEstimateContentBinding,
    payloads: List<Any>,
    imageLoader: ImageLoader,
    iconCornerSize: Int,
) {
    // A leading Unit payload marks a partial update, so the content fields are left as they are
    // and only the button state is refreshed afterwards.
    if (payloads.firstOrNull() == Unit) {
        return
    }

    imageLoader.load(
        contentBinding.ivProviderIcon,
        model.providerIconUrl,
        iconCornerSize
    )
    contentBinding.tvProviderName.text = model.providerName
    contentBinding.tvProviderRating.apply {
        // A null rating hides the view entirely, while a null percentage below only blanks its
        // text.
        text = model.providerRating ?: ""
        isVisible = model.providerRating != null
    }
    contentBinding.tvDeliveryPercentage.text = model.deliveryPercentage ?: ""
    contentBinding.tvEstimateCost.text = model.estimateCost
    contentBinding.btnMakeOrder.setText(model.makeOrderText)
    // This view lives on the loading binding, so it belongs to the outer layout rather than the
    // swapped-in content.
    binding.ivIsProviderNotAllowed.isVisible = model.isProviderInBlackList
}

private fun ViewBindingModelItemViewHolder<EstimateItem, EstimateModelItem, ItemEstimateLoadingBinding>.handleMakeOrderButton(
    contentBinding: ItemEstimateContentBinding,
    selectedAnimationRunnable: Runnable,
    btnMakeOrderWidth: Float
) {
    contentBinding.apply {
        // Any earlier pending slide-in is dropped first, so a deselected row cannot be animated
        // back in later.
        btnMakeOrder.removeCallbacks(selectedAnimationRunnable)
        when {
            // A selected row shows the button, slides it to 0 and sets needAnimation. A row that
            // was selected slides out by btnMakeOrderWidth and hides when done. Any other row
            // snaps offscreen without animation.
            item.isSelected -> {
                btnMakeOrder.isVisible = true
                btnMakeOrder.post(selectedAnimationRunnable)
                model.needAnimation = true
            }
            model.needAnimation -> {
                btnMakeOrder.animate()
                    .cancel()
                btnMakeOrder.animate()
                    .translationX(btnMakeOrderWidth)
                    .withEndAction { btnMakeOrder.isVisible = false }
                    .start()
                model.needAnimation = false
            }
            else -> btnMakeOrder.translationX = btnMakeOrderWidth
        }
    }
}

private fun ViewBindingModelItemViewHolder<EstimateItem, EstimateModelItem, ItemEstimateLoadingBinding>.asyncInflateContent(
    asyncInflater: AsyncLayoutInflater,
    result: (ItemEstimateContentBinding) -> Unit,
) = asyncInflater.inflate(R.layout.item_estimate_content, itemView as ViewGroup) { v, _, group ->
    val binding = ItemEstimateContentBinding.bind(v)
    // Replaces the loading view at index 0 with the content, so the holder's itemView itself stays
    // the same.
    group!!.removeViewInLayout(group.getChildAt(0))
    group.addView(binding.root, 0)
    binding.cwEstimateContent.foreground =
        context.getDrawableFromAttr(R.attr.selectableItemBackground)
    // The callback runs only after the content is attached to the row.
    result.invoke(binding)
}
//endregion
