package ua.com.lanbetec.feature.trip.searchcar.presentation
