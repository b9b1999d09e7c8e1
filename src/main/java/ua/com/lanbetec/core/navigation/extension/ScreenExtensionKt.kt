/*
 * Stores a feature screen in a fragment's arguments and reads it back under a key built from the
 * fragment's class.
 */
package ua.com.lanbetec.core.navigation.extension

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen

private const val ARG_SCREEN_DATA = ".ARG_SCREEN_DATA"

/**
 * Key is the fragment's full runtime class name plus the suffix, so writer and reader must be the
 * same fragment class.
 */
private fun Fragment.getArgScreenKey(): String = "${this.javaClass.name}${ARG_SCREEN_DATA}"

fun <F, T> F.withScreenData(screen: T): F where F : Fragment, T : AppScreen.FragmentScreen.FeatureScreen, T : Parcelable {
    // Existing arguments are kept; only the screen entry is added or overwritten.
    this.arguments = (this.arguments ?: Bundle()).apply {
        putParcelable(this@withScreenData.getArgScreenKey(), screen)
    }
    return this
}

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.requireScreenData(): T where T : AppScreen.FragmentScreen.FeatureScreen, T : Parcelable {
    // Throws if the arguments or the entry are missing; the cast to T is unchecked.
    return requireNotNull(requireArguments().getParcelable<Parcelable>(getArgScreenKey())) as T
}
