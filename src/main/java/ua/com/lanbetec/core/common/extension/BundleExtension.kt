/*
 * Builds a fresh Bundle and fills it through the receiver block.
 */
package ua.com.lanbetec.core.common.extension

import android.os.Bundle

inline fun bundle(block: Bundle.() -> Unit): Bundle {
    return Bundle().also { block(it) }
}
