/*
 * Retrofit interface for the user's saved payment cards: listing them, deleting one by its id,
 * starting the flow that adds a card, and querying the status of that flow.
 */
package ua.com.lanbetec.core.data.remote.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.core.domain.entity.payment.PaymentCardStatus
import ua.com.lanbetec.core.domain.entity.payment.PaymentRedurectBody

interface LanbetecPaymentApi {

    @GET("payment-cards")
    fun getPaymentCards(): Single<List<PaymentCard>>

    @DELETE("payment-cards/{cardId}")
    fun deletePaymentCard(@Path("cardId") cardId: Int): Completable

    @POST("payment/minimal/initiate")
    fun getAddCardUrl(): Single<PaymentRedurectBody>

    /**
     * The string passed as cardId fills the paymentId path segment.
     */
    @GET("payment/status/{paymentId}")
    fun getCardStatus(@Path("paymentId") cardId: String): Single<PaymentCardStatus>

}
