/*
 * Binds ProviderVotesRepository to a ProviderVotesRepositoryImpl built around the LanbetecVoteApi
 * registered under DATA_LAYER, so code that asks for the interface receives this implementation
 * without naming its class.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.LanbetecVoteApi
import ua.com.lanbetec.core.domain.repository.ProviderVotesRepository
import ua.com.lanbetec.data.repository.ProviderVotesRepositoryImpl

internal object ProviderVotesRepositoryDefinition : (Scope, ParametersHolder) -> ProviderVotesRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): ProviderVotesRepository {
        return ProviderVotesRepositoryImpl(
            scope.get(LanbetecVoteApi::class, DATA_LAYER, null)
        )
    }
}
