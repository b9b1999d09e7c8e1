/*
 * Holds the Koin qualifier shared by this feature's module bindings.
 */
@file:JvmName("FeatureTechnicalWorkModuleKt")

package ua.com.lanbetec.feature.technicalwork

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * Used for both the definitions and their lookups.
 */
internal val LOCAL_DATA_LAYER: StringQualifier = named("FeatureTechnicalWorkModule.LOCAL_DATA_LAYER")
