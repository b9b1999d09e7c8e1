package ua.com.lanbetec
