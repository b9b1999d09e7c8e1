/*
 * Koin definition that wires a SignOutRepositoryImpl to the AuthDataHolder registered under
 * DATA_LAYER, ignoring parameters.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.domain.repository.SignOutRepository
import ua.com.lanbetec.data.repository.SignOutRepositoryImpl

internal object SignOutRepositoryDefinition : (Scope, ParametersHolder) -> SignOutRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SignOutRepository {
        // Only the auth data holder is passed in; no API is resolved here.
        return SignOutRepositoryImpl(scope.get<AuthDataHolder>(DATA_LAYER))
    }

}
