package ua.com.lanbetec.feature.trip.active.presentation
