/*
 * Koin definition that builds an AuthDataHolderImpl from the Android context and ignores any
 * passed parameters.
 */
package ua.com.lanbetec.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.data.holder.AuthDataHolderImpl

internal object AuthDataHolderDefinition : (Scope, ParametersHolder) -> AuthDataHolder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthDataHolder {
        // Each invoke constructs a new holder, and androidContext() needs an Android context
        // registered in Koin.
        return AuthDataHolderImpl(scope.androidContext())
    }

}
