/*
 * Payment kinds; both payment classes parcel them by name and read them back with valueOf.
 */
package ua.com.lanbetec.core.domain.entity.trip

enum class PaymentTypeEnum {
    CASH,
    PAYMENT_CARD
}
