package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns the domain fixed at construction on every call and ignores any Koin parameters.
 */
private class ApiDomainDefinition(private val apiDomain: String) : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return apiDomain
    }

}
