/*
 * Destructures a search result into its address type and place and passes both to updateAddress,
 * so FROM and TO results take the same path.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.searchaddress.api.SearchAddressResult

internal class SearchAddressResultConsumer(private val viewModel: TripStartViewModel) : Consumer<SearchAddressResult> {
    override fun accept(result: SearchAddressResult) {val (type, info) = result
        viewModel.updateAddress(type, info)
    }}
