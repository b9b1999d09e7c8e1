/*
 * toInt truncates toward zero, so -2.9 gives -2; toExact sets isExact to true.
 */
@file:JvmName("CurrencyAmountKt")

package ua.com.lanbetec.core.domain.entity.currency

val CurrencyAmount.amountInt get() = amount.toInt()
fun CurrencyAmount.toExact() = copy(isExact = true)
