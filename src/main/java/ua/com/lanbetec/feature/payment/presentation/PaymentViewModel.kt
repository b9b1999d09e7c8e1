/*
 * Holds the payment URL as state and turns two incoming actions into one-shot navigation events. A
 * card URI is parsed into an id, and eventGoToCards fires only when that id is non-null. A
 * redirect string is forwarded unchanged to eventOpenBrowser. Both bindings are set up once in
 * init, so the actions work as soon as the view model exists.
 */
package ua.com.lanbetec.feature.payment.presentation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel

class PaymentViewModel(
    url: String,
    savedStateHandle: SavedStateHandle,
) : SavedStateViewModel(savedStateHandle) {

    val paymentUrl: State<String> = state(url)

    val actionOnGetCard: Action<Uri> = action<Uri>()
    val actionOnRedirect: Action<String> = action<String>()

    val eventGoToCards: Event<String> = event<String>()
    val eventOpenBrowser: Event<String> = event<String>()

    init {
        bind(actionOnGetCard) { observable ->
            observable.doOnNext {
                val cardId = parseUriForString(it)
                // A null id, from a null URI, a null path or a query without paymentId, emits
                // nothing, so the screen silently stays put.
                if (cardId != null) {
                    call(eventGoToCards, cardId)
                }
            }
        }

        bind(actionOnRedirect) { observable ->
            observable.doOnNext {
                call(eventOpenBrowser, it)
            }
        }
    }

    // Takes the last path segment, or the "paymentId" query parameter when the uri has a query.
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun parseUriForString(uri: Uri?): String? =
        uri?.path?.split("/")?.let { pathSegmentList ->
            pathSegmentList.last().let {
                // Any query, even one without paymentId, discards the path segment. For example,
                // "/cards/123" gives "123", "/cards/123?paymentId=9" gives "9", and
                // "/cards/123?x=1" gives null. A trailing slash, as in "/cards/", gives the empty
                // string, which still counts as a card id.
                if (uri.query != null) {
                    uri.getQueryParameter("paymentId")
                } else {
                    it
                }
            }
        }

}
