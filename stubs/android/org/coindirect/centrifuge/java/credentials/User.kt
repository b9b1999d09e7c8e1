// Stand-in for the centrifuge Java client (org.coindirect fork, not served by Maven Central): written from the
// calls in LanbetecWebSocketClientImpl; speaks the Centrifugo v1 JSON protocol of the local server in stubs/server.
package org.coindirect.centrifuge.java.credentials

class User(val userId: String, val info: String?)
