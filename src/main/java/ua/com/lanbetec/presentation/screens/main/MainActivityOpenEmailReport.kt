/*
 * Hands each ReportMailInfo to openEmailReport on the held activity, as a one-argument function.
 */
package ua.com.lanbetec.presentation.screens.main

internal class MainActivityOpenEmailReport(
    private val activity: MainActivity,
) : (ReportMailInfo) -> Unit {

    override fun invoke(info: ReportMailInfo) = activity.openEmailReport(info)

}
