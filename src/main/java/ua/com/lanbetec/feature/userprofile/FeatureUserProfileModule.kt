/*
 * Registers the user profile feature with the app. It links the public UserProfileScreen to
 * UserProfileFlowFragment and supplies a Koin module for the feature. Use cases are built fresh on
 * each request, while view models live in the scope of the fragment that shows them.
 */
package ua.com.lanbetec.feature.userprofile

import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.userprofile.api.UserProfileScreen
import ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor.ChangePhoneUseCase
import ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor.DeleteProfileUseCase
import ua.com.lanbetec.feature.userprofile.confirmphone.presentation.ConfirmPhoneFragment
import ua.com.lanbetec.feature.userprofile.confirmphone.presentation.ConfirmPhoneViewModel
import ua.com.lanbetec.feature.userprofile.main.presentation.UserProfileFragment
import ua.com.lanbetec.feature.userprofile.main.presentation.UserProfileViewModel
import ua.com.lanbetec.shared.user.profile.domain.interactor.GetUserInfoUseCase
import ua.com.lanbetec.shared.user.profile.domain.interactor.SaveUserProfileUseCase

object FeatureUserProfileModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        val builder = builder()
            .screenInfo(UserProfileScreen::class with UserProfileFlowFragment)
        // Koin resolves each get() by type, so every constructor dependency below must be declared
        // in this module or in another loaded one.
        return builder.koinModule {
            // Interactors
            factory {
                GetUserInfoUseCase(get(), get())
            }
            factory {
                SaveUserProfileUseCase(get(), get())
            }
            factory {
                DeleteProfileUseCase(get(), get())
            }

            // ViewModels
            scope<UserProfileFragment> {
                // scoped caches one view model per UserProfileFragment scope: repeated lookups in
                // that scope get the same instance, and it is released when the scope closes.
                scoped {
                    UserProfileViewModel(get(), get(), get(), get())
                }
            }
            scope<ConfirmPhoneFragment>{
                scoped {
                    // Declared only inside the ConfirmPhoneFragment scope, so it resolves there
                    // but not from the root scope.
                    ChangePhoneUseCase(get(), get())
                }

                // newPhone comes from the parameters passed at lookup; since scoped caches the
                // first instance, later lookups in the same scope keep the first number.
                scoped { (newPhone: String) ->
                    ConfirmPhoneViewModel(newPhone, get(), get(), get())
                }
            }

        }.build()
    }

}
