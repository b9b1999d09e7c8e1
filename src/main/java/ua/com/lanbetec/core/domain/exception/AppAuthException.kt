/*
 * An authentication failure typed as an IOException that also counts as terminating.
 */
package ua.com.lanbetec.core.domain.exception

import java.io.IOException

class AppAuthException :
    IOException(),
    UncontrolledChangingBehaviorError
