/*
 * Wraps the activity as a Koin ViewModelOwner, using it both as the view-model store owner and as
 * the saved-state source.
 */
package ua.com.lanbetec.presentation.screens.main

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class MainActivityViewModelOwnerProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)

}
