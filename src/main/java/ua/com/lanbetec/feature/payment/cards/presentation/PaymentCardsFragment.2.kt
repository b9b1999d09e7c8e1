package ua.com.lanbetec.feature.payment.cards.presentation

/**
 * Prefixed with the fragment name so the key cannot clash with other bundle entries.
 */
private const val ARG_CARD_ID = "PaymentCardsFragment.ARG_CARD_ID"
