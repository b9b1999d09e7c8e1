package ua.com.lanbetec.di

import com.google.gson.Gson
import java.net.URI

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ua.com.lanbetec.core.data.DATA_LAYER
import ua.com.lanbetec.core.data.holder.AuthDataHolder
import ua.com.lanbetec.core.data.remote.api.LanbetecUserApi
import ua.com.lanbetec.core.data.remote.ws.LanbetecWebSocketClient
import ua.com.lanbetec.data.remote.ws.LanbetecWebSocketClientImpl

internal class WebSocketClientDefinition(
    private val wsAddress: String
) : (Scope, ParametersHolder) -> LanbetecWebSocketClient {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LanbetecWebSocketClient {
        // Each call builds a new client around the address given when the definition was created,
        // moved to the stored server URL's host and port when one is set; its three collaborators
        // come from DATA_LAYER.
        val address = scope.storedServerUrl()?.let { URI(it) }?.let {
            URI(it.scheme.replace("http", "ws"), null, it.host, it.port, URI(wsAddress).path, null, null).toString()
        } ?: wsAddress
        return LanbetecWebSocketClientImpl(
            address,
            scope.get<LanbetecUserApi>(DATA_LAYER),
            scope.get<AuthDataHolder>(DATA_LAYER),
            scope.get<Gson>(DATA_LAYER)
        )
    }

}
