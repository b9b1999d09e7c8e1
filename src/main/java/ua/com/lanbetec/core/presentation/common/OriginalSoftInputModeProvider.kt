/*
 * Exposes a soft input mode as a plain Int through one getter.
 */
package ua.com.lanbetec.core.presentation.common

interface OriginalSoftInputModeProvider {

    fun getOriginalSoftInputMode(): Int

}
