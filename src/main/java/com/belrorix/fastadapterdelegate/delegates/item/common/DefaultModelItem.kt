package com.belrorix.fastadapterdelegate.delegates.item.common

import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate

/**
 * The plain item of a model, for delegates that need no item of their own.
 */
class DefaultModelItem<M>(model: M) : AbsDelegationModelItem<M, DefaultModelItem<M>>(model)

@Suppress("UNUSED_PARAMETER")
fun <M> defaultModelItemInterceptor(model: M, delegate: ModelItemDelegate<M>): DefaultModelItem<M> =
        DefaultModelItem(model)
