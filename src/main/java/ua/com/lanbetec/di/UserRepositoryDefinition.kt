/*
 * Assembles a UserRepositoryImpl for Koin from nine dependencies: the auth holder and four network
 * APIs under the DATA_LAYER qualifier, two settings objects, the analytics manager and the Android
 * context. Parameters are ignored.
 */
package ua.com.lanbetec.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecAuthApi
import ua.com.lanbetec.core.data.remote.api.LanbetecNotificationApi
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi
import ua.com.lanbetec.core.data.remote.api.LanbetecUserApi
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.data.repository.UserRepositoryImpl
import ua.com.lanbetec.feature.settings.MainSettings
import ua.com.lanbetec.feature.settings.TempSettings

internal object UserRepositoryDefinition : (Scope, ParametersHolder) -> UserRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        // The five DATA_LAYER lookups need that qualifier, while MainSettings, TempSettings and
        // AnalyticsManager are resolved unqualified, so a definition under the wrong qualifier
        // makes get throw. Arguments are positional, so this order must follow the constructor.
        return UserRepositoryImpl(
            scope.get<AuthDataHolder>(DATA_LAYER),
            scope.get<LanbetecAuthApi>(DATA_LAYER),
            scope.get<LanbetecUserApi>(DATA_LAYER),
            scope.get<LanbetecTripApi>(DATA_LAYER),
            scope.get<LanbetecNotificationApi>(DATA_LAYER),
            scope.get<MainSettings>(),
            scope.get<TempSettings>(),
            scope.get<AnalyticsManager>(),
            scope.androidContext()
        )
    }

}
