/*
 * Values inserted into the problem-report email body; userEmail is empty when the user has none.
 */
package ua.com.lanbetec.presentation.screens.main

data class ReportMailInfo(
  val appVersion: String,
  val systemVersion: String,
  val date: String,
  val userPhone: String,
  val userEmail: String
)
