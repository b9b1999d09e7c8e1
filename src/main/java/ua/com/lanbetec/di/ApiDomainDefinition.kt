package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns the stored server URL when set, else the domain fixed at construction; ignores any Koin
 * parameters.
 */
internal class ApiDomainDefinition(private val apiDomain: String) : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return scope.storedServerUrl() ?: apiDomain
    }

}
