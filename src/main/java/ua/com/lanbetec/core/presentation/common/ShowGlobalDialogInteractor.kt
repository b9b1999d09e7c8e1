/*
 * Contract for showing a ready Android Dialog through one call.
 */
package ua.com.lanbetec.core.presentation.common

import android.app.Dialog

interface ShowGlobalDialogInteractor {

    fun showGlobalDialog(dialog: Dialog)

}
