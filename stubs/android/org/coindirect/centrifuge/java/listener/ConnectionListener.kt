// Stand-in for the centrifuge Java client (org.coindirect fork, not served by Maven Central): written from the
// calls in LanbetecWebSocketClientImpl; speaks the Centrifugo v1 JSON protocol of the local server in stubs/server.
package org.coindirect.centrifuge.java.listener

interface ConnectionListener {
    fun onWebSocketOpen()
    fun onConnected(clientId: String)
    /** remote is true when the server (or the network) ended the connection, false after disconnect(). */
    fun onDisconnected(code: Int, reason: String, remote: Boolean)
}
