/*
 * Drives the trip-parameters screen: it shows the view model's trip state in the layout, forwards
 * taps to view model actions and turns view model events into navigation, dialogs and map drawing.
 * Data flows one way: a tap calls an action, the view model updates a state, and an observer here
 * redraws the matching view. Address search runs as a round trip: an event opens the search screen
 * under REQUEST_SEARCH_ADDRESS, and onScreenResult sends the result back into the view model. On
 * back, the start point is returned to the caller only when the screen was opened with a request
 * code.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.google.android.material.textview.MaterialTextView
import org.joda.time.LocalDateTime
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.domain.entity.trip.CarType
import ua.com.lanbetec.core.navigation.ScreenResult
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.enableChangingAnimation
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.main.MapSettings
import ua.com.lanbetec.feature.main.calcMapBottomPadding
import ua.com.lanbetec.feature.main.getMainMap
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.params.R
import ua.com.lanbetec.feature.trip.params.api.TripParamsResult
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.params.databinding.FragmentTripParamsBinding
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogChangeEndPoints
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogSetComment
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogSetEntrance
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogSetOptions
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogSetOrderDate
import ua.com.lanbetec.feature.trip.params.presentation.dialogs.DialogSetUserPhone
import ua.com.lanbetec.feature.trip.params.presentation.entity.OrderDate
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

class TripParamsFragment : NavigationViewModelFragment<TripParamsViewModel>(),
    ViewBindingContentView<FragmentTripParamsBinding> by viewBindingInflateContentView(
        FragmentTripParamsBinding::inflate
    ) {

    companion object : FeatureFragmentFactory<TripParamsScreen> {
        /**
         * Tag put on the search-address navigation so that onScreenResult can tell its result
         * apart from results meant for other screens.
         */
        private const val REQUEST_SEARCH_ADDRESS = "TripParamsFragment.REQUEST_SEARCH_ADDRESS"

        /**
         * Attaches the screen to the fragment; requireScreenData later reads it back for the view
         * model parameters and the request code.
         */
        override fun createInstance(screen: TripParamsScreen) =
            TripParamsFragment().withScreenData(screen)
    }

    /**
     * The car type view now marked selected, so a new selection clears only that one; null until
     * the first carType value arrives.
     */
    private var currentSelectedCarTypeView: MaterialTextView? = null

    /**
     * ADJUST_NOTHING keeps the keyboard from resizing or panning this layout.
     */
    override val softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING

    // View model is taken from the fragment scope, with the screen's trip params as parameters
    override val viewModel: TripParamsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE adds no locking, so the first access must not race between
        // threads.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            owner = { ViewModelOwner.from(this, this) },
            clazz = TripParamsViewModel::class,
            parameters = { parametersOf(requireScreenData<TripParamsScreen>().tripParams) }
        )
    }

    /**
     * An empty string stands for no request code; onBackPressed then emits no result.
     */
    private val requestCode: String by lazy { requireScreenData<TripParamsScreen>().requestCode ?: "" }

    /**
     * Observers and bindings are set up before prepareMap, which registers its own path observer
     * only once the map padding is known.
     */
    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            clContent.enableChangingAnimation()
            // Both views stay selected for the life of the view; their observers below change only
            // the text.
            tvUserType.isSelected = true
            tvCalendar.isSelected = true
            fabBack.setOnClickListener { onBackPressed() }
        }
        observeStates()
        bindsDialog()
        bindsActions()
        observeEvents()
        prepareMap()
    }

    /**
     * Returns true when the result was consumed here; anything else goes to the base class.
     */
    override fun onScreenResult(requestCode: String, result: ScreenResult): Boolean {
        return when {
            requestCode == REQUEST_SEARCH_ADDRESS && result is SearchAddressResult -> {
                // The view model receives the address type and the chosen place together as one
                // pair.
                viewModel.actionOnSearchAddressResult.call(result.addressType to result.placeInfo)
                true
            }
            else -> super.onScreenResult(requestCode, result)
        }
    }

    /**
     * The result is emitted before super handles back, so the caller gets the current start point
     * while this screen is still open.
     */
    override fun onBackPressed(): Boolean {
        requestCode.takeIf { it.isNotEmpty() }?.let {
            emitResult(it, TripParamsResult(viewModel.startPoint.valueNonNull))
        }
        return super.onBackPressed()
    }

    private fun observeEvents() {
        with(viewModel) {
            observe(eventGoToSearchAddress) {
                // The event's pair supplies the address type and the place; REQUEST_SEARCH_ADDRESS
                // ties the reply back to onScreenResult.
                val screen = SearchAddressScreen(it.first, REQUEST_SEARCH_ADDRESS, it.second)
                router.navigateTo(screen)
            }
            observe(eventGoToEstimateTrip) {
                router.navigateTo(TripEstimateScreen(it))
            }
            observe(eventGoToPaymentType) {
                router.navigateTo(PaymentCardsScreen())
            }
            // The prompt stays visible until its OK button hides it again in bindsActions.
            observe(eventShowCardsTutorial) {
                viewBinding.cardsPaymentPromptLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun observeStates() {
        with(viewModel) {
            observe(startPoint) {
                viewBinding.tvStartPoint.text = it.name
            }
            observe(endPoints) { changeEndPoints(it) }
            observe(entrance) { viewBinding.btnEntrance.text = it }
            observe(carType) { changeCarTypeSelection(it) }
            observe(paymentType) { changePaymentType(it) }
            observe(options) { changeOptions(it) }
            // The comment view shows as selected only while a non-empty comment is set.
            observe(comment) { viewBinding.tvComment.isSelected = it.isNotEmpty() }
            observe(userType) { viewBinding.tvUserType.text = it.text }
            observe(orderDate) { changeOrderDate(it) }
            observe(canAddEndPoint) { viewBinding.btnAddEndPoint.isEnabled = it }
            observe(canEstimate) { viewBinding.btnEstimate.isEnabled = it }
            // A true value tints the payment icon plain black; false restores the selector colour
            // list from resources.
            observe(needShowPayment) { isPresetPaymentType ->
                if (isPresetPaymentType)
                    viewBinding.tvPaymentType
                        .compoundDrawableTintList =
                        ColorStateList.valueOf(Color.BLACK)
                else
                    viewBinding.tvPaymentType
                        .compoundDrawableTintList =
                        ContextCompat.getColorStateList(requireContext(), R.color.color_param_type_icon_selector)

            }
        }
    }

    /**
     * A cardId of -1 means cash; any other id shows the card label and icon. For example, -1 gives
     * the cash text with ic_money, and 7 gives the card text with ic_card.
     */
    private fun changePaymentType(cardId: Int) {
        if (cardId == -1) {
            viewBinding.tvPaymentType.text = getString(R.string.trip_params_payment_type_cash)
            viewBinding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_money),
                null, null
            )
        } else {
            viewBinding.tvPaymentType.text = getString(R.string.trip_params_payment_type_card)
            viewBinding.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_card),
                null, null
            )
        }
    }

    /**
     * Each dialog control gets a factory that builds the dialog from the view model's data;
     * dc::sendResult carries the user's choice back to the view model.
     */
    private fun bindsDialog() {
        with(viewModel) {
            bindTo(dialogSetOptions) { data, dc -> DialogSetOptions(requireContext(), data, dc::sendResult) }
            bindTo(dialogSetComment) { data, dc -> DialogSetComment(requireContext(), data, dc::sendResult) }
            bindTo(dialogSetUserPhone) { data, dc -> DialogSetUserPhone(requireContext(), data, dc::sendResult) }
            // onDone is passed by name because this dialog's parameter list differs from the
            // others.
            bindTo(dialogSetOrderDate) { data, dc -> DialogSetOrderDate(requireContext(), data, onDone = dc::sendResult) }
            bindTo(dialogSetEntrance) { data, dc -> DialogSetEntrance(requireContext(), data, dc::sendResult) }
            // This dialog also gets the router, so it can navigate from inside the dialog.
            bindTo(dialogChangeEndPoints) { data, dc ->
                DialogChangeEndPoints(
                    requireContext(),
                    router,
                    data,
                    dc::sendResult
                )
            }
        }
    }

    private fun bindsActions() {
        with(viewBinding) {
            with(viewModel) {
                // Each car view sends its own CarType; the resulting carType state then drives
                // changeCarTypeSelection.
                actionOnCarTypeChange.bindOnClick(tvCarEconomy, CarType.STANDART)
                actionOnCarTypeChange.bindOnClick(tvCarUniversal, CarType.WAGON)
                actionOnCarTypeChange.bindOnClick(tvCarMicroBus, CarType.MINIBUS)
                actionOnCarTypeChange.bindOnClick(tvCarPremium, CarType.PREMIUM)

                actionOnEntranceClick.bindOnClick(btnEntrance)
                actionOnStartPointClick.bindOnClick(tvStartPoint)
                actionOnEndPointClick.bindOnClick(tvEndPoint)
                actionOnAddEndPointClick.bindOnClick(btnAddEndPoint)
                actionOnUserTypeClick.bindOnClick(tvUserType)
                actionOnPaymentTypeClick.bindOnClick(tvPaymentType)
                actionOnOptionsClick.bindOnClick(tvServices)
                actionOnCalendarClick.bindOnClick(tvCalendar)
                actionOnCommentClick.bindOnClick(tvComment)
                actionOnEstimateClick.bindOnClick(btnEstimate)
                actionOnShowTripPathClick.bindOnClick(fabShowTripPath)
                // Besides calling the action, the extra lambda hides the prompt at once on the
                // view side.
                actionOnCardsTutorialViewedClick.bindOnClick(promptOkButton) {
                    (viewBinding.cardsPaymentPromptLayout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The bottom padding is measured from the content card, so the map keeps the route clear of
     * the bottom sheet; the map is cleared and its cursor hidden before any path is drawn.
     */
    private fun prepareMap() {
        calcMapBottomPadding(viewBinding.cvTripParamsContent) { bottomPadding ->
            // Disable drag and set map padding
            getMainMap().run {
                clearMap()
                setMapSettings(
                    MapSettings(
                        cursorVisible = false,
                        bottomPadding = bottomPadding
                    )
                )
            }
            // Registered inside the padding callback, so paths are drawn only after the map
            // settings are applied.
            observe(viewModel.eventDrawTripPath) { pathData ->
                getMainMap().drawPathMarkers(pathData.first, pathData.second)
            }
        }
    }

    /**
     * Swaps the selected flag between the car type views. For example, going from STANDART to
     * WAGON clears tvCarEconomy and selects tvCarUniversal; picking the same type again returns
     * early and changes nothing.
     */
    fun changeCarTypeSelection(carType: CarType) {
        val targetCarTypeView: MaterialTextView = when (carType) {
            CarType.STANDART -> viewBinding.tvCarEconomy
            CarType.WAGON -> viewBinding.tvCarUniversal
            CarType.MINIBUS -> viewBinding.tvCarMicroBus
            CarType.PREMIUM -> viewBinding.tvCarPremium
        }.also {
            // Returns from changeCarTypeSelection itself, so the view and the tracking field stay
            // as they are.
            if (it == currentSelectedCarTypeView) return
        }

        // Reset selected flag from current view.
        // If currentSelectedCarTypeView is null then nothing to reset.
        currentSelectedCarTypeView?.isSelected = false

        // Set select flag for new target view.
        targetCarTypeView.isSelected = true

        currentSelectedCarTypeView = targetCarTypeView
    }

    /**
     * With more than one end point, a plural count is shown (3 points gives the plural string for
     * 3); with one, that place's name; with none, an empty string.
     */
    fun changeEndPoints(endPoints: List<PlaceInfo>) {
        viewBinding.tvEndPoint.text = when {
            endPoints.size > 1 -> resources.getQuantityString(
                R.plurals.trip_params_end_points_quantity,
                endPoints.size,
                endPoints.size
            )
            else -> endPoints.firstOrNull()?.name ?: ""
        }
    }

    /**
     * The services view is selected whenever options exist; its text shows the count, so two
     * options give trip_params_services_n with 2.
     */
    fun changeOptions(options: List<String>) {
        viewBinding.tvServices.run {
            isSelected = options.isNotEmpty()

            text = when (options.isEmpty()) {
                true -> getString(R.string.trip_params_services)
                else -> getString(R.string.trip_params_services_n, options.size)
            }
        }
    }

    /**
     * Now and Later both set the calendar label; only Later adds the formatted date on a second
     * line of the estimate button.
     */
    fun changeOrderDate(orderDate: OrderDate) {
        when (orderDate) {
            is OrderDate.Now -> {
                viewBinding.tvCalendar.text = getString(R.string.trip_params_order_time_now)
                viewBinding.btnEstimate.text = getString(R.string.trip_params_btn_estimate)
            }
            is OrderDate.Later -> {
                viewBinding.tvCalendar.text = getString(R.string.trip_params_order_time_later)
                viewBinding.btnEstimate.text = "${getString(R.string.trip_params_btn_estimate)}\n${orderDate.date.formatting()}"
            }
        }
    }

    /**
     * Declared inside the fragment so it can use getString from the fragment's resources.
     */
    private val UserType.text: String
        get() = when (this) {
            is UserType.Me -> getString(R.string.trip_params_user_type_me)
            is UserType.Other -> getString(R.string.trip_params_user_type_not_me)
        }

    /**
     * Converts the Joda time to a java.util.Date for DateUtils. A time today reads as the today
     * string, a comma, then the time alone; any other day shows both date and time.
     */
    private fun LocalDateTime.formatting(): String = this.toDate().let { date ->
        when {
            DateUtils.isToday(date.time) -> getString(R.string.common_today) + ", " +
                DateUtils.formatDateTime(requireContext(), date.time, DateUtils.FORMAT_SHOW_TIME)
            else -> DateUtils.formatDateTime(
                requireContext(),
                date.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
            )
        }
    }
}
