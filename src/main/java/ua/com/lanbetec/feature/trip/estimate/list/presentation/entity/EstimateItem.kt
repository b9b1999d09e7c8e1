package ua.com.lanbetec.feature.trip.estimate.list.presentation.entity

import android.content.Context
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.costAmount
import ua.com.lanbetec.feature.trip.estimate.R

/**
 * One row of the estimate list, with its texts ready to show. Selection and animation state are
 * kept out of equals, so the diff sees them as no content change.
 */
data class EstimateItem(
    val info: EstimateInfo,
    val providerIconUrl: String?,
    val providerName: String,
    val providerRating: CharSequence?,
    val deliveryPercentage: CharSequence?,
    val estimateCost: CharSequence,
    val makeOrderText: CharSequence,
    val isProviderInBlackList: Boolean
) {
    val id: Int get() = info.taxiProvider.id
    var isSelected: Boolean = false
    var needAnimation: Boolean = false
}

/**
 * The rating shows one decimal (null hides it); EstimateInfo carries no black-list flag, so no
 * provider is marked.
 */
fun EstimateInfo.toEstimateItem(context: Context, isSelected: Boolean) = EstimateItem(
    info = this,
    providerIconUrl = taxiProvider.iconUrl,
    providerName = taxiProvider.name,
    providerRating = taxiProvider.rating?.let { String.format("%.1f", it.rate) },
    deliveryPercentage = percentage?.let { "$it%" },
    estimateCost = costAmount.toString(),
    makeOrderText = context.getString(R.string.trip_estimate_make_order),
    isProviderInBlackList = false
).also { it.isSelected = isSelected }
