package ua.com.lanbetec.feature.auth.acceptpolicy.presentation
