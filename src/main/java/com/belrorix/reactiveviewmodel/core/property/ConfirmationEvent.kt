package com.belrorix.reactiveviewmodel.core.property

/**
 * An event that is delivered again to each new view until the view confirms it was handled.
 */
class ConfirmationEvent<T> internal constructor() : Event<T>() {

    override val keepUntilConfirmed: Boolean = true

    fun confirm() = clearPending()
}
