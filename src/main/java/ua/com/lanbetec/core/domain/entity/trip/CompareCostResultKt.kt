/*
 * Derives a total by adding base and additional cost on each access.
 */
@file:JvmName("CompareCostResultKt")

package ua.com.lanbetec.core.domain.entity.trip

val CompareCostResult.totalCost: Float
    get() = baseCost + additionalCost
