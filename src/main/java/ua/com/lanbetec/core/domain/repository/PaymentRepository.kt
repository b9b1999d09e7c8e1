/*
 * Contract for payment cards. The current payment type is set and read synchronously as an Int
 * card id. Card listing, add-card URL and deletion are one-shot RxJava calls. Status comes as an
 * Observable stream.
 */
package ua.com.lanbetec.core.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.core.domain.entity.payment.PaymentCardStatus

interface PaymentRepository {
	fun setCurrentPaymentType(cardId: Int)
	fun getCurrentPaymentType(): Int
	fun getPaymentCards(): Single<List<PaymentCard>>
	fun getAddCardUrl(): Single<String>
	fun deletePaymentCard(cardId: Int): Completable
	/**
	 * This takes the card id as a String, while setCurrentPaymentType and deletePaymentCard take
	 * an Int.
	 */
	fun getCardStatus(cardId: String): Observable<PaymentCardStatus>
}
