/*
 * Builds a cancelable thanks dialog from a fixed layout, with no title, buttons or callback.
 */
package ua.com.lanbetec.feature.trip.start.presentation.dialog

import android.app.Dialog
import android.content.Context

import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.core.view.dialog.AppDialogType
import ua.com.lanbetec.feature.trip.start.R

/**
 * With no buttons, setCancelable(true) lets the user close it with a back press or an outside tap.
 */
fun createTripVoteThanksDialog(context: Context): Dialog = AppDialogBuilder(context)
    .setType(AppDialogType.SIMPLE)
    .setCancelable(true)
    .setContentView(R.layout.dialog_trip_vote_thanks_content)
    .noBackground()
    .create()
