/*
 * Koin string qualifiers for telling apart dependencies of the same type that are bound under
 * these names.
 */
package ua.com.lanbetec.core.data

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

val DATA_LAYER: StringQualifier = named("ua.com.lanbetec.core.data.DataLayer.DATA_LAYER")

val DATA_API_DOMAIN: StringQualifier = named("ua.com.lanbetec.core.data.DataLayer.DATA_API_DOMAIN")
