package ua.com.lanbetec.feature.trip.active.domain.interactor
