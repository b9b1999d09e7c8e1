/*
 * Empty AppFeaturesContext implementation with no members of its own.
 */
package ua.com.lanbetec.features

import ua.com.lanbetec.core.feature.AppFeaturesContext

class AppFeaturesContextImpl : AppFeaturesContext {
}
