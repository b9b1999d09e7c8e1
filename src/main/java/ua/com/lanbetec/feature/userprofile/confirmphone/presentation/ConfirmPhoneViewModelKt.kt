package ua.com.lanbetec.feature.userprofile.confirmphone.presentation
