package ua.com.lanbetec.di

import com.google.gson.Gson
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ua.com.lanbetec.core.data.DATA_API_DOMAIN
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.SystemCheckApi
import ua.com.lanbetec.core.data.remote.api.LanbetecAuthApi
import ua.com.lanbetec.core.data.remote.api.LanbetecNotificationApi
import ua.com.lanbetec.core.data.remote.api.LanbetecPaymentApi
import ua.com.lanbetec.core.data.remote.api.LanbetecPlacesApi
import ua.com.lanbetec.core.data.remote.api.LanbetecPreferencesApi
import ua.com.lanbetec.core.data.remote.api.LanbetecTripApi
import ua.com.lanbetec.core.data.remote.api.LanbetecUserApi
import ua.com.lanbetec.core.data.remote.api.LanbetecVoteApi
import ua.com.lanbetec.core.data.remote.ws.LanbetecWebSocketClient
import ua.com.lanbetec.core.domain.provider.NetworkConnectionStateProvider
import ua.com.lanbetec.core.domain.provider.NetworkStateProvider
import ua.com.lanbetec.core.domain.repository.LocationRepository
import ua.com.lanbetec.core.domain.repository.PaymentRepository
import ua.com.lanbetec.core.domain.repository.ProviderVotesRepository
import ua.com.lanbetec.core.domain.repository.SignOutRepository
import ua.com.lanbetec.core.domain.repository.SystemRepository
import ua.com.lanbetec.core.domain.repository.TripRepository
import ua.com.lanbetec.core.domain.repository.UserRepository
import ua.com.lanbetec.data.remote.api.ErrorHandlerInterceptor
import ua.com.lanbetec.data.remote.api.HeaderInterceptor

/**
 * Interceptors are registered under this private qualifier, so code outside this file cannot name
 * them by this object.
 */
private val LOCAL_DATA_LAYER: Qualifier = named("DataModuleKt.LOCAL_DATA_LAYER")

/**
 * Each call builds a fresh module. Every single here is created lazily on first lookup and
 * captures these arguments, so they are read only then.
 */
fun dataModule(
    apiDomain: String,
    apiPath: String,
    wsAddress: String,
    appVersionCode: String
) = module {
    single<String>(qualifier = DATA_API_DOMAIN) { apiDomainString(apiDomain) }
    single<AuthDataHolder>(qualifier = DATA_LAYER) { authDataHolder() }

    // Qualified with DATA_LAYER, so an unqualified Gson lookup does not resolve to this instance.
    single<Gson>(qualifier = DATA_LAYER) { Gson() }
    single<ErrorHandlerInterceptor>(qualifier = LOCAL_DATA_LAYER) { errorHandlerInterceptor() }
    single<HeaderInterceptor>(qualifier = LOCAL_DATA_LAYER) { headerInterceptor(appVersionCode) }
    // Gets apiDomain and apiPath directly, not the string registered under DATA_API_DOMAIN.
    single<Retrofit>(qualifier = DATA_LAYER) { retrofit(apiDomain, apiPath) }

    single<LanbetecAuthApi>(qualifier = DATA_LAYER) { lanbetecAuthApi() }
    single<LanbetecUserApi>(qualifier = DATA_LAYER) { lanbetecUserApi() }
    single<LanbetecTripApi>(qualifier = DATA_LAYER) { lanbetecTripApi() }
    single<LanbetecNotificationApi>(qualifier = DATA_LAYER) { lanbetecNotificationApi() }
    single<LanbetecVoteApi>(qualifier = DATA_LAYER) { lanbetecVoteApi() }
    single<LanbetecPlacesApi>(qualifier = DATA_LAYER) { lanbetecPlacesApi() }
    single<LanbetecPreferencesApi>(qualifier = DATA_LAYER) { lanbetecPreferencesApi() }
    single<LanbetecPaymentApi>(qualifier = DATA_LAYER) { lanbetecPaymentApi() }
    single<SystemCheckApi>(qualifier = DATA_LAYER) { systemCheckApi() }
    single<LanbetecWebSocketClient>(qualifier = DATA_LAYER) { lanbetecWebSocketClient(wsAddress) }

    // A factory, so every lookup creates a new instance, unlike the singles around it.
    factory<NetworkConnectionStateProvider> { networkConnectionStateProvider() }

    // Repositories carry no qualifier, so other modules resolve them by type alone.
    single<SignOutRepository> { signOutRepository() }
    single<UserRepository> { userRepository() }
    single<PaymentRepository> { paymentRepository() }
    single<TripRepository> { tripRepository() }
    single<LocationRepository> { locationRepository() }
    single<ProviderVotesRepository> { providerVotesRepository() }
    single<SystemRepository> { systemRepository() }
    single<NetworkStateProvider> { networkStateProvider() }
}
