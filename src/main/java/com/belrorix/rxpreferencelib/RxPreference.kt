package com.belrorix.rxpreferencelib

import io.reactivex.rxjava3.core.Flowable

/**
 * A stored value: read and written through value; valueFlowable emits the current value and
 * then every change.
 */
interface RxPreference<T> {
    var value: T
    val valueFlowable: Flowable<T>
}
