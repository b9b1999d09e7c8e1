/*
 * Builds a PaymentRepositoryImpl for Koin from two DATA_LAYER-qualified dependencies, the auth
 * data holder and the payment API; parameters are unused.
 */
package ua.com.lanbetec.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecPaymentApi
import ua.com.lanbetec.core.domain.repository.PaymentRepository
import ua.com.lanbetec.data.repository.PaymentRepositoryImpl

internal object PaymentRepositoryDefinition : (Scope, ParametersHolder) -> PaymentRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository {
        // The payment API is resolved before the auth holder, so a missing API definition fails
        // first.
        val paymentApi = scope.get<LanbetecPaymentApi>(DATA_LAYER)
        // Arguments are positional: auth holder first, then payment API.
        return PaymentRepositoryImpl(
            scope.get<AuthDataHolder>(DATA_LAYER),
            paymentApi
        )
    }

}
