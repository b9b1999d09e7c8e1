/*
 * Immutable parcelable money value; its operators return copies, and its text form shows the
 * amount truncated to a whole number.
 */
package ua.com.lanbetec.core.domain.entity.currency

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyAmount(
  val amount: Float,
  val symbol: String = "\u20b4",
  val isExact: Boolean = true
) : Parcelable {

  /**
   * Each operator keeps the left operand's symbol and isExact; the other amount's symbol is
   * ignored.
   */
  operator fun plus(amount: Int) = copy(amount = this.amount + amount)
  operator fun plus(amount: Float) = copy(amount = this.amount + amount)
  operator fun plus(amount: CurrencyAmount) = copy(amount = this.amount + amount.amount)

  operator fun minus(amount: Int) = copy(amount = this.amount - amount)
  operator fun minus(amount: Float) = copy(amount = this.amount - amount)
  operator fun minus(amount: CurrencyAmount) = copy(amount = this.amount - amount.amount)

  /**
   * Example: amount 12.7 with isExact false renders "~ 12 " followed by the symbol.
   */
  override fun toString(): String {
    val tildeSuffix = if (isExact) "" else "~ "
    return "$tildeSuffix${amountInt} $symbol"
  }
}
