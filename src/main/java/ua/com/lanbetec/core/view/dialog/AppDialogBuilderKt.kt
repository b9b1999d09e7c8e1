package ua.com.lanbetec.core.view.dialog
