/*
 * Holds the maintenance end time in saved state and checks service health each time the screen
 * starts. `Available` fires the navigation event and ends the check. `Blocked` replaces the end
 * time with the server's end date.
 */
package ua.com.lanbetec.feature.technicalwork.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State

import org.joda.time.DateTime

import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.technicalwork.domain.entity.HealthStatus
import ua.com.lanbetec.feature.technicalwork.domain.interactor.CheckHealthUseCase

class TechnicalWorkViewModel(
    savedStateHandle: SavedStateHandle,
    initialEndTime: DateTime,

    private val checkHealthUseCase: CheckHealthUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Seeded with `initialEndTime`, which comes from the screen data.
     */
    val endTime: State<DateTime> by SavedStateViewModel.SavedStateDelegate.state(initialEndTime)

    val eventGoToStartScreen: Event<Unit> = eventNone()

    /**
     * `takeUntil` still emits the `Available` item, so `doOnNext` fires the event before the
     * stream completes. `untilOnStop` ends an unfinished check when the screen stops.
     */
    internal val checkHealth by invocable<Unit> {
        checkHealthUseCase.execute()
            .doOnNext { status ->
                when (status) {
                    HealthStatus.Available -> {
                        call(eventGoToStartScreen)
                    }

                    is HealthStatus.Blocked -> {
                        // For example, a later `endDate` moves the displayed end time forward.
                        setValue(endTime, status.endDate)
                    }
                }
            }
            .takeUntil { it == HealthStatus.Available }
            .ignoreElements()
            .untilOnStop()
    }

    init {
        // A check starts on every start, including on return from the background.
        actionOnStart.bind {
            doOnNext { checkHealth.invoke(Unit) }
        }
    }
}
