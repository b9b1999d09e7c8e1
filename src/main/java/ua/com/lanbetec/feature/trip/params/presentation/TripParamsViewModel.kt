/*
 * Keeps every editable field of a trip order as saved-state-backed state, seeded from
 * initialTripParams, and turns UI actions into dialogs, navigation events and updates to that
 * state. Each bind in init feeds one action stream to its handler. A dialog result that is not
 * dismissed is pushed into the matching state's consumer. On actionOnStart it decides whether to
 * show the payment section and the cards tutorial. Several helpers are built with this view model
 * and work with its internal fields. buildTripParams turns the current state back into a
 * TripParams when the user asks for an estimate.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.widget.dialogControl
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.domain.entity.trip.PaymentDetails
import ua.com.lanbetec.core.domain.entity.trip.PaymentTypeEnum
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.endPoints
import ua.com.lanbetec.core.domain.entity.trip.startPoint
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel.SavedStateDelegate
import ua.com.lanbetec.feature.trip.params.domain.interactor.CheckNeedShowPaymentPromptUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.GetSelfPhoneUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.SetCardsTutorialViewedUseCase
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

class TripParamsViewModel(
    savedStateHandle: SavedStateHandle,
    initialTripParams: TripParams,
    private val getSelfPhoneUseCase: GetSelfPhoneUseCase,
    private val getPaymentTypeUserCase: GetPaymentTypeUserCase,
    internal val checkNeedShowPaymentsUseCase: CheckNeedShowPaymentsUseCase,
    internal val checkNeedShowPaymentPromptUseCase: CheckNeedShowPaymentPromptUseCase,
    private val setCardsTutorialViewedUseCase: SetCardsTutorialViewedUseCase
) : SavedStateViewModel(savedStateHandle) {

    /**
     * Saved in the handle, so it survives a restore. It is set true at the end of init, which
     * keeps the first-start passenger lookup from running again.
     */
    private var wasStarted by SavedStateDelegate.valueNonNull(false)
    /**
     * Set true only by the add-end-point action and false by the start-point and end-point
     * actions, so it records which of these opened the latest address search.
     */
    internal var pendingEndPoint by SavedStateDelegate.valueNonNull(false)
    /**
     * Starts at the number of end points in initialTripParams.
     */
    internal var lastEndPointSize by SavedStateDelegate.valueNonNull(initialTripParams.endPoints.size)

    val startPoint by SavedStateDelegate.state(initialTripParams.startPoint)
    val endPoints by SavedStateDelegate.state(initialTripParams.endPoints)
    /**
     * Kept as text for the entrance dialog. A null entrance becomes an empty string, and
     * buildTripParams parses it back with toIntOrNull, so non-numeric text is sent as null.
     */
    val entrance by SavedStateDelegate.state(initialTripParams.startRouteEntranceFrom?.toString().orEmpty())
    val carType by SavedStateDelegate.state(initialTripParams.carType)
    /**
     * Holds a payment card id. buildTripParams treats -1 as cash.
     */
    val paymentType by SavedStateDelegate.state(initialTripParams.paymentDetails.paymentCardId)
    val options by SavedStateDelegate.state(initialTripParams.options)
    val comment by SavedStateDelegate.state(initialTripParams.comment)
    /**
     * A null reservedAt, or one not after the current time, becomes OrderDate.Now.
     */
    val orderDate by SavedStateDelegate.state(initialTripParams.reservedAt?.toLocalDateTime().toOrderDate())
    /**
     * Stays Me until the lookup in init, or the user dialog, resolves the passenger.
     */
    val userType by SavedStateDelegate.state<UserType>(UserType.Me)

    val canAddEndPoint = state(true)
    val canEstimate = state(false)
    val needShowPayment = state(false)

    val dialogSetOptions = dialogControl<List<String>, List<String>>()
    val dialogSetEntrance = dialogControl<String, String>()
    val dialogSetComment = dialogControl<String, String>()
    val dialogSetUserPhone = dialogControl<UserType, String>()
    val dialogSetOrderDate = dialogControl<OrderDate, LocalDateTime>()
    val dialogChangeEndPoints = dialogControl<MutableList<PlaceInfo>, List<PlaceInfo>>()

    val eventGoToSearchAddress = event<Pair<AddressType, PlaceInfo?>>()
    val eventGoToEstimateTrip = event<TripParams>()
    val eventGoToPaymentType = eventNone()
    val eventDrawTripPath = event<Pair<PlaceInfo, List<PlaceInfo>>>()
    val eventShowCardsTutorial = eventNone()

    val actionOnCarTypeChange = action<CarType>()
    val actionOnStartPointClick = actionNone()
    val actionOnCardsTutorialViewedClick = actionNone()
    val actionOnEndPointClick = actionNone()
    val actionOnAddEndPointClick = actionNone()
    val actionOnEntranceClick = actionNone()
    val actionOnUserTypeClick = actionNone()
    val actionOnPaymentTypeClick = actionNone()
    val actionOnOptionsClick = actionNone()
    val actionOnCalendarClick = actionNone()
    val actionOnCommentClick = actionNone()
    val actionOnEstimateClick = debouncedActionNone()
    val actionOnSearchAddressResult = action<Pair<AddressType, PlaceInfo>>()
    val actionOnShowTripPathClick = actionNone()

    /**
     * Loads the stored card id into paymentType. ignoreElement turns the call into a completion,
     * so the invocable carries no value.
     */
    internal val getPaymentType by invocable<Unit> {
        getPaymentTypeUserCase.execute()
            .doOnSuccess { cardId ->
                paymentType.consumer.accept(cardId)
            }.ignoreElement()
    }

    /**
     * Runs setCardsTutorialViewedUseCase. It is triggered by actionOnCardsTutorialViewedClick.
     */
    internal val fetchCardsTutorial by invocable<Unit> {
        setCardsTutorialViewedUseCase.execute()
    }

    init {
        bind(actionOnCarTypeChange) {
            doOnNext(carType.consumer)
        }
        bind(actionOnStartPointClick) {
            doOnNext {
                pendingEndPoint = false
            }.map {
                AddressType.FROM to startPoint.value
            }.doOnNext(eventGoToSearchAddress.consumer)
        }
        // switchMapMaybe drops a still-open end-point dialog if the user clicks again.
        bind(actionOnEndPointClick) {
            doOnNext {
                pendingEndPoint = false
            }.map {
                endPoints.value.orEmpty()
            }.switchMapMaybe(ChooseEndPointsDialog(this@TripParamsViewModel))
        }
        bind(actionOnAddEndPointClick) {
            doOnNext {
                pendingEndPoint = true
            }.map {
                AddressType.TO to null
            }.doOnNext(eventGoToSearchAddress.consumer)
        }
        // When the dialog is dismissed, the Maybe completes empty, so entrance keeps its old
        // value.
        bind(actionOnEntranceClick) {
            map {
                entrance.value.orEmpty()
            }.switchMapMaybe { text ->
                dialogSetEntrance.showForResult(text)
            }.doOnNext(entrance.consumer)
        }
        // The phone typed in the dialog is mapped back to a UserType, so entering the user's own
        // number yields Me rather than Other.
        bind(actionOnUserTypeClick) {
            map {
                userType.value ?: UserType.Me
            }.switchMapMaybe { type ->
                dialogSetUserPhone.showForResult(type)
            }.switchMapSingle { phone ->
                getUserType(phone)
            }.doOnNext(userType.consumer)
        }
        bind(actionOnPaymentTypeClick) {
            doOnNext(PaymentTypeNavigator(this@TripParamsViewModel))
        }
        // onErrorComplete turns a failed check into no emission instead of an error, which would
        // end this bound stream.
        bind(actionOnStart) {
            switchMapMaybe {
                checkNeedShowPaymentsUseCase.execute().onErrorComplete()
            }.doOnNext(PaymentVisibilityConsumer(this@TripParamsViewModel))
        }
        // A second, separate subscription to actionOnStart, so the tutorial check runs alongside
        // the payment check.
        bind(actionOnStart) {
            switchMapMaybe {
                checkNeedShowPaymentPromptUseCase.execute().onErrorComplete()
            }.doOnNext { show ->
                if (show) eventShowCardsTutorial.consumer.accept(Unit)
            }
        }
        bind(actionOnOptionsClick) {
            map {
                options.value ?: emptyList()
            }.switchMapMaybe { options ->
                dialogSetOptions.showForResult(options)
            }.doOnNext(options.consumer)
        }
        // The dialog returns a LocalDateTime, and toOrderDate turns a time that is not in the
        // future into OrderDate.Now.
        bind(actionOnCalendarClick) {
            map {
                orderDate.value ?: OrderDate.Now
            }.switchMapMaybe { date ->
                dialogSetOrderDate.showForResult(date)
            }.map { date ->
                date.toOrderDate()
            }.doOnNext(orderDate.consumer)
        }
        bind(actionOnCommentClick) {
            map {
                comment.value ?: ""
            }.switchMapMaybe { comment ->
                dialogSetComment.showForResult(comment)
            }.doOnNext(comment.consumer)
        }
        // Because the action is debounced and filtered by CanEstimatePredicate, only a qualifying
        // tap builds params and navigates.
        bind(actionOnEstimateClick) {
            filter(CanEstimatePredicate(this@TripParamsViewModel)).switchMapSingle {
                buildTripParams()
            }.doOnNext(eventGoToEstimateTrip.consumer)
        }
        bind(actionOnCardsTutorialViewedClick) {
            doOnNext {
                fetchCardsTutorial(Unit)
            }
        }
        bind(actionOnSearchAddressResult) {
            doOnNext(AddressSelectedConsumer(this@TripParamsViewModel))
        }
        // The path is drawn only when a start point exists and there is at least one end point;
        // otherwise the click is ignored.
        bind(actionOnShowTripPathClick) {
            map {
                startPoint.value to endPoints.value.orEmpty()
            }.filter { (start, ends) ->
                start != null && ends.isNotEmpty()
            }.doOnNext { (start, ends) ->
                eventDrawTripPath.consumer.accept(requireNotNull(start) to ends)
            }
        }
        bind(actionOnStart) {
            switchMap(ObservePathInputs(this@TripParamsViewModel))
        }
        bind(endPoints) {
            doOnNext(EndPointsChangedConsumer(this@TripParamsViewModel))
        }

        // Resolve the passenger only on the first start, not after a state restore
        if (!wasStarted) {
            getUserType(initialTripParams.userPhone)
                .subscribe(userType.consumer)
                .disposeOnCleared()
        }

        wasStarted = true
    }

    /**
     * The route is the start point followed by the end points; for start A and ends [B, C] it is
     * [A, B, C]. If the start is null the whole route is empty, even when end points exist. Car
     * type defaults to STANDART, and the phone comes from getUserPhone.
     */
    internal fun buildTripParams(): Single<TripParams> {
        return getUserPhone(userType.value ?: UserType.Me)
            .map { phone ->
                TripParams(
                    carType.value ?: CarType.STANDART,
                    startPoint.value
                        ?.let { listOf(it) + endPoints.value.orEmpty() }
                        .orEmpty(),
                    orderDate.value
                        ?.getDate(),
                    phone,
                    options.value.orEmpty(),
                    entrance.value?.toIntOrNull(),
                    comment.value.orEmpty(),
                    0,
                    if (paymentType.value == -1) {
                        PaymentDetails(
                            PaymentTypeEnum.CASH,
                            -1
                        )
                    } else {
                        // A null paymentType also lands here, because null is not equal to -1.
                        // That gives PAYMENT_CARD with id -1.
                        PaymentDetails(
                            PaymentTypeEnum.PAYMENT_CARD,
                            paymentType.value ?: -1
                        )
                    }
                )
            }
    }

    /**
     * An empty phone gives Me without calling the use case. Otherwise the phone is compared with
     * the user's own number, and if that lookup fails the result is Me.
     */
    internal fun getUserType(phone: String): Single<UserType> {
        return if (phone.isEmpty()) {
            Single.just(UserType.Me)
        } else {
            getSelfPhoneUseCase.execute(Unit)
                .map { selfPhone ->
                    if (selfPhone == phone) UserType.Me else UserType.Other(phone)
                }
                .onErrorReturnItem(UserType.Me)
        }
    }

    /**
     * Me needs the user's own number from the use case, while Other already carries its phone.
     */
    private fun getUserPhone(userType: UserType): Single<String> {
        return when (userType) {
            is UserType.Me -> getSelfPhoneUseCase.execute(Unit)
            is UserType.Other -> Single.just(userType.phone)
        }
    }

    /**
     * Only a time after now counts as Later. At 10:00, a time of 11:00 gives Later(11:00), while
     * 09:00 or null gives Now.
     */
    internal fun LocalDateTime?.toOrderDate(): OrderDate {
        return this?.takeIf {
            it.isAfter(LocalDateTime.now())
        }
            ?.let(OrderDate::Later)
            ?: OrderDate.Now
    }

    /**
     * Now yields null. Later is converted with toDateTime(), which in Joda-Time uses the default
     * time zone.
     */
    private fun OrderDate.getDate(): DateTime? {
        return (this as? OrderDate.Later)
            ?.date
            ?.toDateTime()
    }

}
