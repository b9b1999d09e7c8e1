package ua.com.lanbetec.feature.auth.phonecall.presentation
