/*
 * Models two outcomes: Accept carrying a Float cost, or Cancel with no data.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

sealed class AcceptRecommendResult {
    class Accept(val cost: Float) : AcceptRecommendResult()
    object Cancel : AcceptRecommendResult()
}
