/*
 * A terminating I/O-level error that carries the time when the technical work ends.
 */
package ua.com.lanbetec.core.domain.exception

import java.io.IOException
import org.joda.time.DateTime

class AppTechnicalWorkException(val endTime: DateTime) :
    IOException(),
    UncontrolledChangingBehaviorError
