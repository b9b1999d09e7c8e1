package ua.com.lanbetec.core.domain.entity.user
