// Stand-in for the centrifuge Java client (org.coindirect fork, not served by Maven Central): written from the
// calls in LanbetecWebSocketClientImpl; speaks the Centrifugo v1 JSON protocol of the local server in stubs/server.
package org.coindirect.centrifuge.java.listener

import org.coindirect.centrifuge.java.message.DataMessage

fun interface DataMessageListener {
    fun onNewDataMessage(message: DataMessage)
}
