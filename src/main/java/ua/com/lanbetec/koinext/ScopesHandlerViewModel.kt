package ua.com.lanbetec.koinext

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ScopesHandlerViewModel : ViewModel(), KoinComponent {

    private val scopes = HashMap<String, Scope>()

    /**
     * The qualifier matters only on first creation. Later calls with the same scopeID return the
     * cached scope while it is still open.
     */
    fun getOrCreateScope(scopeID: String, qualifier: Qualifier): Scope {
        var scope = scopes[scopeID]
        if (scope == null || !scope.isNotClosed()) {
            scope = getKoin().getOrCreateScope(scopeID, qualifier)
            scopes[scopeID] = scope
        }
        return scope
    }

    /**
     * Scopes live as long as this ViewModel. Ones already closed elsewhere are skipped.
     */
    override fun onCleared() {
        super.onCleared()
        scopes.values.forEach {
            if (it.isNotClosed()) it.close()
        }
        scopes.clear()
    }
}
