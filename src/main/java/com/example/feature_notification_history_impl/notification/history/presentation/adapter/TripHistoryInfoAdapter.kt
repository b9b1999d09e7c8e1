package com.example.feature_notification_history_impl.notification.history.presentation.adapter

import android.view.View
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback
import com.example.feature_notification_history_impl.notification.history.domain.entity.NotificationHistoryInfo
import org.joda.time.DateTime
import ua.com.lanbetec.core.imageloader.ImageLoader
import ua.com.lanbetec.feature.notification.history.R
import ua.com.lanbetec.feature.notification.history.databinding.ItemNotificationHistoryBinding

fun tripHistoryInfoNewAdapterDelegate(
    imageLoader: ImageLoader,
    onVoteClick: (NotificationHistoryInfo) -> Unit,
    onMenuClick: (NotificationHistoryInfo) -> Unit,
    onBackwardClick: (tripHistoryInfo: NotificationHistoryInfo) -> Unit,
    onRepeatClick: (NotificationHistoryInfo) -> Unit,
): DelegationDiffModelAdapter<NotificationHistoryInfo, NotificationHistoryInfo> =
    delegationDiffModelAdapter(
        callback = tripHistoryInfoItemDiffCallback(),
        delegate = tripHistoryInfoNewItemDelegate(
            imageLoader,
            onVoteClick,
            onMenuClick,
            onBackwardClick,
            onRepeatClick
        )
    )

private fun tripHistoryInfoNewItemDelegate(
    imageLoader: ImageLoader,
    onVoteClick: (NotificationHistoryInfo) -> Unit,
    onMenuClick: (NotificationHistoryInfo) -> Unit,
    onBackwardClick: (tripHistoryInfo: NotificationHistoryInfo) -> Unit,
    onRepeatClick: (NotificationHistoryInfo) -> Unit,
): ModelItemDelegate<NotificationHistoryInfo> =
    ViewBindingModelItemDelegate<NotificationHistoryInfo, DefaultModelItem<NotificationHistoryInfo>, ItemNotificationHistoryBinding>(
        { layoutInflater, parent -> ItemNotificationHistoryBinding.inflate(layoutInflater, parent, false) },
        R.id.fa_item_notification_history,
        { it is NotificationHistoryInfo },
        ::defaultModelItemInterceptor,
        {},
        {
            bind {

                binding.tvTitle.text = model.title
                binding.tvInfo.text = model.message
                binding.tvDate.text = formatDate(model.createdAt)
                binding.ivNewNotification.visibility = if (model.isRead) View.GONE else View.VISIBLE

            }
        },
    )

fun formatDate(createdAt: DateTime): String {
    return createdAt.toString("dd.MM.yyyy")
}

private fun tripHistoryInfoItemDiffCallback(): DiffItemCallback<NotificationHistoryInfo> =
    diffUtilItemCallback(
        areItemsTheSame = { oldItem: NotificationHistoryInfo, newItem: NotificationHistoryInfo -> oldItem.id == newItem.id },
        areContentsTheSame = { oldItem: NotificationHistoryInfo, newItem: NotificationHistoryInfo -> oldItem == newItem }
    )
