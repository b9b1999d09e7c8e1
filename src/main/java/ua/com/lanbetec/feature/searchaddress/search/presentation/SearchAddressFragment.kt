package ua.com.lanbetec.feature.searchaddress.search.presentation

/**
 * Keys for the fragment's argument bundle, prefixed so they stay distinct.
 */
private const val ARG_REQUEST_CODE = "FragmentSearchAddress.ARG_REQUEST_CODE"
private const val ARG_ADDRESS_TYPE = "FragmentSearchAddress.ARG_ADDRESS_TYPE"
private const val ARG_PLACE_INFO = "FragmentSearchAddress.ARG_PLACE_INFO"
