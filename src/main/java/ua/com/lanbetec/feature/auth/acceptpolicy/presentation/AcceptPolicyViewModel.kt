/*
 * Turns two debounced UI actions into one-shot view events. An accept-policy click runs the use
 * case while the shared progress state is on, then fires the trip-start navigation event. A rule
 * click emits a fixed terms address for the view to open. Both flows are bound once in init.
 */
package ua.com.lanbetec.feature.auth.acceptpolicy.presentation

import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import ua.com.lanbetec.core.common.extension.andReturnO
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.presentation.viewmodel.BaseViewModel
import ua.com.lanbetec.feature.auth.acceptpolicy.domain.interactor.AcceptPolicyUseCase

class AcceptPolicyViewModel(
    private val acceptPolicyUseCase: AcceptPolicyUseCase
) : BaseViewModel() {

    val eventGoToTripStart: Event<Unit> = eventNone()
    val eventOpenRule: Event<String> = event()

    val actionAcceptPolicyClick: Action<Unit> = debouncedActionNone()
    val actionRuleClick: Action<Unit> = debouncedActionNone()

    init {
        bind(actionAcceptPolicyClick) {
            // switchMap drops an unfinished acceptance request when a newer click arrives, so only
            // the latest request can trigger navigation.
            switchMap {
                acceptPolicyUseCase
                    .execute()
                    .bindProgress()
                    .andReturnO(Unit)
            }.doOnNext {
                eventGoToTripStart.call()
            }
        }

        bind(actionRuleClick) {
            map { "https://app.example/terms/" }.doOnNext(eventOpenRule.getConsumer())
        }
    }

}
