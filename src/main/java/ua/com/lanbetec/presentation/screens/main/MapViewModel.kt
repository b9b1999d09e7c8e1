package ua.com.lanbetec.presentation.screens.main
