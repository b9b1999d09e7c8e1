/*
 * Binds SystemRepository to a SystemRepositoryImpl built around the SystemCheckApi registered
 * under DATA_LAYER, so code that asks for the interface receives this implementation without
 * naming its class.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.remote.api.SystemCheckApi
import ua.com.lanbetec.core.domain.repository.SystemRepository
import ua.com.lanbetec.data.repository.SystemRepositoryImpl

internal object SystemRepositoryDefinition : (Scope, ParametersHolder) -> SystemRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): SystemRepository {
        return SystemRepositoryImpl(
            scope.get(SystemCheckApi::class, DATA_LAYER, null)
        )
    }
}
