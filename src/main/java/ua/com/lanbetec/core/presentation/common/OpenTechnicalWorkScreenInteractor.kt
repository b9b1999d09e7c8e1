/*
 * Contract for opening the technical work screen; the end time may be null.
 */
package ua.com.lanbetec.core.presentation.common

import org.joda.time.DateTime

interface OpenTechnicalWorkScreenInteractor {

    fun openTechnicalWorkScreen(endTime: DateTime?)

}
