package ua.com.lanbetec.feature.payment.cards.presentation

private const val DEFAULT_WARNING_DURATION = 5000L
