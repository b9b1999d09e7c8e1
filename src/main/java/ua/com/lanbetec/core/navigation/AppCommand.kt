/*
 * Cicerone navigation commands. The root commands cover app-wide moves, and technical work carries
 * its end time.
 */
package ua.com.lanbetec.core.navigation

import com.github.terrakok.cicerone.Command
import org.joda.time.DateTime

sealed class AppCommand : Command {

    abstract class RootCommand : AppCommand() {
        data class GoToTechnicalWork(val endTime: DateTime) : RootCommand()
        object GoToAuth : RootCommand()
        object CloseApp : RootCommand()
    }
}
