/*
 * Serves payment cards from the payment API and keeps the selected card id in AuthDataHolder, so
 * reading or choosing the current card makes no network call. The add-card call is reduced to its
 * redirect URL.
 */
package ua.com.lanbetec.data.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecPaymentApi
import ua.com.lanbetec.core.domain.entity.payment.PaymentCardStatus
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class PaymentRepositoryImpl(
    private val authDataHolder: AuthDataHolder,
    private val paymentApi: LanbetecPaymentApi
) : PaymentRepository {

    override fun getPaymentCards() =
        paymentApi.getPaymentCards()

    override fun getCurrentPaymentType(): Int =
        authDataHolder.cardId

    override fun setCurrentPaymentType(cardId: Int) {
        authDataHolder.setCardId(cardId)
    }

    override fun deletePaymentCard(cardId: Int) =
        paymentApi.deletePaymentCard(cardId)

    override fun getAddCardUrl(): Single<String> =
        paymentApi.getAddCardUrl().map { it.redirectUrl }

    /**
     * The single status response becomes an Observable that emits one item and then completes.
     */
    override fun getCardStatus(cardId: String): Observable<PaymentCardStatus> =
        paymentApi.getCardStatus(cardId).toObservable()
}
