/*
 * Reduces an observable of last notifications to a single true emission when it completes with no
 * items. If any item arrives, nothing is emitted at all.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import ua.com.lanbetec.core.domain.entity.user.LastNotification

object EmptyCheckFunction : Function1<Observable<LastNotification>, ObservableSource<Boolean>> {

    override fun invoke(source: Observable<LastNotification>) = source.isEmpty()
        .filter(EmptyResultPredicate)
        .toObservable()
}
