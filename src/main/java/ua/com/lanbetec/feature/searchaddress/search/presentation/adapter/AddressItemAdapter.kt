/*
 * Builds a diffing list adapter for address search results with two row kinds: a found address and
 * a not-found placeholder. The public factory joins one diff callback with one delegate per row
 * kind. Each delegate claims rows by checking the AddressItem subtype and inflates its own view
 * binding. It is then cast to the shared AddressItem delegate type so both delegates fit one
 * adapter.
 */
package ua.com.lanbetec.feature.searchaddress.search.presentation.adapter

import androidx.core.view.isVisible
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.feature.searchaddress.R
import ua.com.lanbetec.feature.searchaddress.databinding.ItemAddressBinding
import ua.com.lanbetec.feature.searchaddress.databinding.ItemAddressNotFoundBinding

/**
 * The three callbacks are wired only to Address rows, and NotFound rows get no handlers.
 */
fun addressItemAdapterDelegate(
    onAddressItemClick: (data: AutoCompletePlaceInfo) -> Unit,
    onAddressActionClick: (data: AutoCompletePlaceInfo) -> Unit,
    onAddressFavoriteClick: (data: AutoCompletePlaceInfo) -> Unit
): DelegationDiffModelAdapter<AddressItem, AddressItem> = delegationDiffModelAdapter(
    addressItemDiffCallback(),
    addressItemDelegate(onAddressItemClick, onAddressActionClick, onAddressFavoriteClick),
    addressNotFoundItemDelegate()
)

/**
 * The unchecked cast is needed because the delegate is typed on the Address subtype, and the `it
 * is AddressItem.Address` check keeps it from handling other rows.
 */
@Suppress("UNCHECKED_CAST")
private fun addressItemDelegate(
    onAddressItemClick: (data: AutoCompletePlaceInfo) -> Unit,
    onAddressActionClick: (data: AutoCompletePlaceInfo) -> Unit,
    onAddressFavoriteClick: (data: AutoCompletePlaceInfo) -> Unit
): ModelItemDelegate<AddressItem> =
    ViewBindingModelItemDelegate<AddressItem.Address, DefaultModelItem<AddressItem.Address>, ItemAddressBinding>(
        { layoutInflater, parent -> ItemAddressBinding.inflate(layoutInflater, parent, false) },
        R.id.fa_item_address,
        { it is AddressItem.Address },
        ::defaultModelItemInterceptor,
        {
            // Returning true marks the row click as handled.
            setOnItemClickListener { _, _, item, _ ->
                onAddressItemClick.invoke(item.model.data)
                true
            }
        },
        {
            // The model is read when the button is tapped, so the callback gets the data bound to
            // the holder at that moment.
            binding.btnAddressAction.setOnClickListener {
                onAddressActionClick.invoke(model.data)
            }
            binding.ivFavoriteAddress.setOnClickListener {
                onAddressFavoriteClick.invoke(model.data)
            }
            bind {
                // Only places with an id can be marked as favorite
                binding.ivFavoriteAddress.isVisible = model.data.id != null

                // For example, a place with isFavorite true shows the active star, and otherwise
                // the inactive one.
                val drawable = if (model.data.isFavorite) {
                    R.drawable.ic_favorite_star_active
                } else {
                    R.drawable.ic_favorite_star_inactive
                }

                binding.ivFavoriteAddress.setImageResource(drawable)
                binding.tvAddressName.text = model.data.mainText
                binding.tvAddressLocation.text = model.data.secondaryText
            }
        }
    ) as ModelItemDelegate<AddressItem>

/**
 * Takes no click setup (null) and an empty bind block, so the placeholder row shows only its
 * inflated layout.
 */
@Suppress("UNCHECKED_CAST")
private fun addressNotFoundItemDelegate(): ModelItemDelegate<AddressItem> =
    ViewBindingModelItemDelegate<AddressItem.NotFound, DefaultModelItem<AddressItem.NotFound>, ItemAddressNotFoundBinding>(
        { layoutInflater, parent -> ItemAddressNotFoundBinding.inflate(layoutInflater, parent, false) },
        R.id.fa_item_address_not_found,
        { it is AddressItem.NotFound },
        ::defaultModelItemInterceptor,
        null,
        { }
    ) as ModelItemDelegate<AddressItem>

/**
 * Rows are matched by id and then compared with ==, so an item that keeps its id but changes its
 * data, such as a toggled favorite, is rebound in place rather than removed and re-added.
 */
private fun addressItemDiffCallback(): DiffItemCallback<AddressItem> = diffUtilItemCallback<AddressItem>(
    { oldItem, newItem -> oldItem.id == newItem.id },
    { oldItem, newItem -> oldItem == newItem },
)
