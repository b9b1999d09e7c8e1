/*
 * Builds a diff-aware list adapter that shows VoteInfo entries as rows inflated from
 * ItemVoteInfoBinding. The public factory pairs an equality-based diff callback with one
 * view-binding delegate that accepts every VoteInfo and fills in the user name, date, star rating
 * and an optional comment.
 */
package ua.com.lanbetec.feature.trip.estimate.details.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.DelegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.DiffItemCallback
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback

import ua.com.lanbetec.core.domain.entity.vote.VoteInfo
import ua.com.lanbetec.core.formatting.formatVoteTime
import ua.com.lanbetec.feature.trip.estimate.R
import ua.com.lanbetec.feature.trip.estimate.databinding.ItemVoteInfoBinding

internal fun votesItemAdapterDelegate(): DelegationDiffModelAdapter<VoteInfo, VoteInfo> = delegationDiffModelAdapter(
    diffutil = voteDiffItemCallback(),
    voteItemDelegate(),
)

private fun voteItemDelegate(): ModelItemDelegate<VoteInfo> =
    ViewBindingModelItemDelegate<VoteInfo, DefaultModelItem<VoteInfo>, ItemVoteInfoBinding>(
        { layoutInflater: LayoutInflater, parent: ViewGroup ->
            ItemVoteInfoBinding.inflate(layoutInflater, parent, false)
        },
        R.id.fa_item_vote_info,
        { item -> item is VoteInfo },
        ::defaultModelItemInterceptor,
        null,
        {
            bind {
                binding.run {
                    tvUserName.text = model.userName
                    // A null createdAt shows the common empty-data string instead of a formatted
                    // time.
                    tvVoteDate.text = model.createdAt?.formatVoteTime() ?: context.getText(R.string.common_empty_data)
                    // The vote value is text, so "4.5" gives 4.5 stars and anything unparsable,
                    // such as "abc", gives 0.
                    rbVoteRating.rating = model.value.toFloatOrNull() ?: 0f
                    tvProviderComment.run {
                        text = model.comment
                        // The comment view is hidden when the comment is null or empty.
                        isVisible = model.comment?.isNotEmpty() == true
                    }
                }
            }
        })

/**
 * Both checks use equality, so any changed field makes DiffUtil treat the row as removed and
 * re-added, not updated in place.
 */
private fun voteDiffItemCallback(): DiffItemCallback<VoteInfo> = diffUtilItemCallback<VoteInfo>(
    areItemsTheSame = { old, new -> old == new },
    areContentsTheSame = { old, new -> old == new })
