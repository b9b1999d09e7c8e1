/*
 * Builds a Koin module that wires the data layer: configuration strings, JSON, two interceptors,
 * one Retrofit instance, a set of API services, a web socket client, a connection-state provider
 * and the repositories. The four parameters are the only outside inputs and reach the definitions
 * through their constructors. Koin creates each single lazily on first lookup by default, so
 * declaration order does not fix creation order.
 */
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
 * Interceptors are registered under this qualifier; only the data layer's definitions name it.
 */
internal val LOCAL_DATA_LAYER: Qualifier = named("DataModuleKt.LOCAL_DATA_LAYER")

/**
 * apiDomain feeds two definitions: the DATA_API_DOMAIN string binding and the Retrofit definition.
 */
fun dataModule(
    apiDomain: String,
    apiPath: String,
    wsAddress: String,
    appVersionCode: String
) = module {
    // The qualifier keeps this String binding apart from any other String in the container, since
    // Koin tells bindings apart by type plus qualifier.
    single<String>(qualifier = DATA_API_DOMAIN, definition = ApiDomainDefinition(apiDomain))
    single<AuthDataHolder>(qualifier = DATA_LAYER, definition = AuthDataHolderDefinition)

    single<Gson>(qualifier = DATA_LAYER, definition = GsonDefinition)
    // Both interceptors sit under LOCAL_DATA_LAYER rather than DATA_LAYER, so only code that names
    // this internal qualifier can look them up.
    single<ErrorHandlerInterceptor>(qualifier = LOCAL_DATA_LAYER, definition = ErrorHandlerInterceptorDefinition)
    // appVersionCode reaches only this definition among all in the module.
    single<HeaderInterceptor>(qualifier = LOCAL_DATA_LAYER, definition = HeaderInterceptorDefinition(appVersionCode))
    // One Retrofit instance per container, set up from apiDomain and apiPath.
    single<Retrofit>(qualifier = DATA_LAYER, definition = RetrofitDefinition(apiDomain, apiPath))

    // Each API type is a single under DATA_LAYER, so all lookups with that qualifier share one
    // instance per type.
    single<LanbetecAuthApi>(qualifier = DATA_LAYER, definition = LanbetecAuthApiDefinition)
    single<LanbetecUserApi>(qualifier = DATA_LAYER, definition = LanbetecUserApiDefinition)
    single<LanbetecTripApi>(qualifier = DATA_LAYER, definition = LanbetecTripApiDefinition)
    single<LanbetecNotificationApi>(qualifier = DATA_LAYER, definition = LanbetecNotificationApiDefinition)
    single<LanbetecVoteApi>(qualifier = DATA_LAYER, definition = LanbetecVoteApiDefinition)
    single<LanbetecPlacesApi>(qualifier = DATA_LAYER, definition = LanbetecPlacesApiDefinition)
    single<LanbetecPreferencesApi>(qualifier = DATA_LAYER, definition = LanbetecPreferencesApiDefinition)
    single<LanbetecPaymentApi>(qualifier = DATA_LAYER, definition = LanbetecPaymentApiDefinition)
    single<SystemCheckApi>(qualifier = DATA_LAYER, definition = SystemCheckApiDefinition)
    // wsAddress is handed only to the web socket client definition.
    single<LanbetecWebSocketClient>(qualifier = DATA_LAYER, definition = WebSocketClientDefinition(wsAddress))

    // As a factory, every lookup runs the definition again and returns a fresh provider, unlike
    // the singles around it.
    factory<NetworkConnectionStateProvider>(definition = NetworkConnectionStateProviderDefinition)

    // Repositories carry no qualifier, so callers resolve them by type alone.
    single<SignOutRepository>(definition = SignOutRepositoryDefinition)
    single<UserRepository>(definition = UserRepositoryDefinition)
    single<PaymentRepository>(definition = PaymentRepositoryDefinition)
    single<TripRepository>(definition = TripRepositoryDefinition)
    single<LocationRepository>(definition = LocationRepositoryDefinition)
    single<ProviderVotesRepository>(definition = ProviderVotesRepositoryDefinition)
    single<SystemRepository>(definition = SystemRepositoryDefinition)
    single<NetworkStateProvider>(definition = NetworkStateProviderDefinition)
}
