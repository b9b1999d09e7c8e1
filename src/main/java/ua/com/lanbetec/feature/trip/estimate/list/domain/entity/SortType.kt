/*
 * Lists the orderings that EstimateTripUseCase can apply to trip estimates.
 */
package ua.com.lanbetec.feature.trip.estimate.list.domain.entity

enum class SortType {
    COST,
    RATING,
    PERCENTAGE,
    SMART
}
