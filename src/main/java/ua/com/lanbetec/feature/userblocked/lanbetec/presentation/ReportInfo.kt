/*
 * Holds the version, date and contact strings for a report email.
 */
package ua.com.lanbetec.feature.userblocked.lanbetec.presentation

data class ReportInfo(
    val appVersion: String,
    val systemVersion: String,
    val date: String,
    val userPhone: String,
    val userEmail: String
)
