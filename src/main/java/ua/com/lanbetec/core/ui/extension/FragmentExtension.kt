package ua.com.lanbetec.core.ui.extension

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment

// Extension function to apply arguments to a fragment in a more fluent way
fun <T : Fragment> T.args(block: Bundle.() -> Unit): T {
    val bundle = Bundle().apply(block)
    // Replaces any arguments already set. Fragment.setArguments throws once the fragment's state
    // is saved, so call this before adding it.
    arguments = bundle
    return this
}

// Helper function to access arguments in a safer and cleaner way
fun <T> Fragment.requireArgs(block: Bundle.() -> T): T {
    // Throws IllegalStateException if no arguments were set.
    val bundle = requireArguments()
    return block(bundle)
}

// Extension function to show a Toast in a more concise way
fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(requireContext(), message, duration).show()
}
