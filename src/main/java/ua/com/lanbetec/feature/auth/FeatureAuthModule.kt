/*
 * Registers the authentication flow with the app's feature system by pairing each AuthScreen
 * destination with the companion of the fragment that shows it, and by supplying a Koin module
 * with everything those fragments need. The phone-call and SMS use cases shared across screens are
 * declared as factories, so every injection builds a new instance. The use cases and view models
 * that belong to one screen are declared inside a scope keyed by that fragment's type, so they
 * resolve only through that fragment's scope and share its lifetime. Two of the view models also
 * take runtime values that the caller passes when it requests them.
 */
package ua.com.lanbetec.feature.auth

import org.koin.androidx.viewmodel.dsl.viewModel
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.auth.acceptpolicy.domain.interactor.AcceptPolicyUseCase
import ua.com.lanbetec.feature.auth.acceptpolicy.presentation.AcceptPolicyFragment
import ua.com.lanbetec.feature.auth.acceptpolicy.presentation.AcceptPolicyViewModel
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.auth.domain.interactior.RegisterOrSignInUseCase
import ua.com.lanbetec.feature.auth.domain.interactior.RegisterOrSignWithCallInUseCase
import ua.com.lanbetec.feature.auth.enterphone.presentation.EnterPhoneFragment
import ua.com.lanbetec.feature.auth.enterphone.presentation.EnterPhoneViewModel
import ua.com.lanbetec.feature.auth.entersmscode.presentation.EnterSmsCodeFragment
import ua.com.lanbetec.feature.auth.entersmscode.presentation.EnterSmsCodeViewModel
import ua.com.lanbetec.feature.auth.phonecall.presentation.EnterCallPhoneFragment
import ua.com.lanbetec.feature.auth.phonecall.presentation.EnterCallPhoneViewModel
import ua.com.lanbetec.shared.phonecall.domain.interactor.CheckPhoneVerificationStatusUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.GetLastVerificationUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.RequestCallPhoneUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.RequestVerificationsPhoneUseCase
import ua.com.lanbetec.shared.phonecall.domain.interactor.SetLastVerificationUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.GetRequestSmsTimerValueUseCase
import ua.com.lanbetec.shared.smscode.domain.interactor.RequestSmsCodeUseCase

/**
 * Auth feature module, its bindings and routing
 */
object FeatureAuthModule : AppFeatureModule {

    /**
     * Each screenInfo call uses the infix with to tie a destination class to a fragment companion,
     * so navigating to, say, AuthScreen.EnterSmsCode opens EnterSmsCodeFragment.
     */
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
            builder()
                    .screenInfo(AuthScreen.EnterPhone::class with EnterPhoneFragment.Companion)
                    .screenInfo(AuthScreen.EnterPhoneCall::class with EnterCallPhoneFragment.Companion)
                    .screenInfo(AuthScreen.EnterSmsCode::class with EnterSmsCodeFragment.Companion)
                    .screenInfo(AuthScreen.AcceptPolicy::class with AcceptPolicyFragment.Companion)
                    .koinModule {
                        // Each get() is resolved by the type of its constructor parameter. If the
                        // graph has no definition for one of those types, resolution fails at
                        // injection time rather than at startup.
                        factory { GetRequestSmsTimerValueUseCase(get(), get()) }
                        factory { RequestCallPhoneUseCase(get(), get()) }
                        factory { RequestSmsCodeUseCase(get(), get()) }
                        factory { RequestVerificationsPhoneUseCase(get(), get()) }
                        factory { SetLastVerificationUseCase(get(), get()) }
                        factory { GetLastVerificationUseCase(get(), get()) }
                        // This scope holds only the view model, so all four of its dependencies
                        // come from definitions outside the scope, such as the factories above.
                        scope<EnterPhoneFragment> {
                            viewModel { EnterPhoneViewModel(get(), get(), get(), get()) }
                        }
                        scope<EnterCallPhoneFragment> {
                            // A scoped definition yields one instance per EnterCallPhoneFragment
                            // scope, and that instance is dropped when the scope closes.
                            scoped { CheckPhoneVerificationStatusUseCase(get(), get()) }
                            // The call-based registration use case can be resolved only inside
                            // this fragment's scope and is separate from the SMS variant.
                            scoped { RegisterOrSignWithCallInUseCase(get(), get()) }
                            // The destructured values are matched by position, so the caller must
                            // pass its parameters in exactly this order: phone, verification id,
                            // then call timer duration.
                            viewModel { (phone: String, id: String, time: Long?) ->
                                EnterCallPhoneViewModel(
                                        phone = phone,
                                        id = id,
                                        time = time,
                                        registerOrSignWithCallInUseCase = get(),
                                        checkPhoneVerificationStatusUseCase = get(),
                                        requestCallPhoneUseCase = get()
                                )
                            }
                        }
                        // The SMS screen keeps its own scope, so its scoped instances are never
                        // shared with the call screen.
                        scope<EnterSmsCodeFragment> {
                            // Only the SMS screen's scope defines RegisterOrSignInUseCase, so the
                            // view model below can receive it.
                            scoped { RegisterOrSignInUseCase(get(), get()) }
                            // Parameters are matched by position: phone first, then the SMS
                            // timer duration, which may be null.
                            viewModel { (phone: String, time: Long?) ->
                                EnterSmsCodeViewModel(
                                        phone = phone,
                                        time = time,
                                        requestSmsCodeUseCase = get(),
                                        registerOrSignInUseCase = get(),
                                        getRequestSmsTimerValueUseCase = get()
                                )
                            }
                        }
                        scope<AcceptPolicyFragment> {
                            scoped { AcceptPolicyUseCase(get(), get()) }
                            // The single get() is resolved in this scope first, so the scoped
                            // AcceptPolicyUseCase above is visible to it.
                            viewModel { AcceptPolicyViewModel(get()) }
                        }
                    }
                    .build()
}
