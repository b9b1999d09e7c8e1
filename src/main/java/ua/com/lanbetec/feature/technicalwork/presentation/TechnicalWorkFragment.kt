/*
 * Shows a maintenance-end screen. The view model comes from the fragment's Koin scope and gets the
 * end time from the screen data that the companion factory attaches. `onSetupView` renders each
 * `endTime` value as formatted text. The navigation event makes `TripStartScreen` the new root.
 * Back presses close the app. Instances should come from `createInstance`, because the lazy view
 * model reads the attached screen data.
 */
package ua.com.lanbetec.feature.technicalwork.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.technicalwork.api.TechnicalWorkScreen
import ua.com.lanbetec.feature.technicalwork.databinding.FragmentTechnicalWorkBinding
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

/**
 * Joda pattern for the end-time label, with two spaces on each side of the bar, so 2024-05-01
 * 14:30 renders as "2024-05-01  |  14:30".
 */
private const val END_TIME_FORMAT = "yyyy-MM-dd  |  HH:mm"

class TechnicalWorkFragment : NavigationViewModelFragment<TechnicalWorkViewModel>(),
    ViewBindingContentView<FragmentTechnicalWorkBinding> by viewBindingInflateContentView(FragmentTechnicalWorkBinding::inflate) {

    // View model from the fragment's Koin scope, parameterised with the screen's end time
    override val viewModel: TechnicalWorkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The screen data is read only on first access to `viewModel`, which is in `onSetupView`,
        // so `withScreenData` must already have run. `LazyThreadSafetyMode.NONE` assumes that
        // access comes from the main thread.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
            null,
            { ViewModelOwner.from(this, this) },
            TechnicalWorkViewModel::class,
            parameters = { parametersOf(requireScreenData<TechnicalWorkScreen>().endTime) }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        // Runs again for every new `endTime`, so a changed end date from a health check replaces
        // the label.
        observe(viewModel.endTime) { endTime ->
            viewBinding.tvEndTime.text = endTime.toString(END_TIME_FORMAT)
        }
        observe(viewModel.eventGoToStartScreen) {
            // Making the start screen the new root means navigation does not return to this screen
            // afterwards.
            router.newRootScreen(TripStartScreen)
        }
    }

    /**
     * Returning true reports the press as handled, so the user can only leave by closing the app.
     */
    override fun onBackPressed(): Boolean {
        router.closeApp()
        return true
    }

    companion object : FeatureFragmentFactory<TechnicalWorkScreen> {
        override fun createInstance(screen: TechnicalWorkScreen): Fragment {
            // Attaches the screen so that `requireScreenData` can read `endTime` later.
            return TechnicalWorkFragment().withScreenData(screen)
        }
    }

}
