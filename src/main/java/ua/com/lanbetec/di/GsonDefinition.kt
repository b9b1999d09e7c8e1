/*
 * Creates the Gson instance for Koin with a DateTimeTypeAdapter registered for Joda DateTime, so
 * DateTime values go through that adapter while other types keep Gson's default mapping.
 */
package ua.com.lanbetec.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ua.com.lanbetec.data.remote.api.DateTimeTypeAdapter

internal object GsonDefinition : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, it: ParametersHolder): Gson {
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
            .create()
    }
}
