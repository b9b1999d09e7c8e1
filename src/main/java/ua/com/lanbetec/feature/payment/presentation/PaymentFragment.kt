/*
 * Shows a payment page in a WebView and passes card results back to the previous screen. The view
 * model supplies the page through paymentUrl, and the fragment loads it. The WebView client
 * catches navigation: URLs whose scheme starts with "lanbetec" go to actionOnGetCard, and https
 * links to mbnk.app go to actionOnRedirect. When eventGoToCards fires, its value is sent as the
 * PaymentScreen.TAG result and then the fragment exits. When eventOpenBrowser fires, its URL opens
 * in custom tabs. The view model is built from the screen data url, so that data must be attached.
 */
package ua.com.lanbetec.feature.payment.presentation

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

import ua.com.lanbetec.core.common.utils.openCustomTabs
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.payment.api.PaymentScreen
import ua.com.lanbetec.feature.payment.databinding.FragmentPaymentBinding

class PaymentFragment : NavigationViewModelFragment<PaymentViewModel>(),
    ViewBindingContentView<FragmentPaymentBinding> by viewBindingInflateContentView(
        FragmentPaymentBinding::inflate
    ) {

    // View model resolved from the fragment scope, with the payment url from the screen data
    override val viewModel: PaymentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Screen data is read the first time viewModel is used, so the fragment must come from
        // createInstance, which attaches it.
        fragmentScope().getValue(this, this::javaClass)
            .getViewModel(
                null,
                { ViewModelOwner.from(this, this) },
                PaymentViewModel::class,
                parameters = { parametersOf(requireScreenData<PaymentScreen>().url) }
            )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        )
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        viewBinding.webView.apply {
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            settings.apply {
                // The payment page needs JavaScript and DOM storage turned on.
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    val url = request?.url
                    val scheme = url?.scheme
                    // Any scheme starting with "lanbetec" is the card result; it goes to the view
                    // model and is never loaded in the WebView.
                    if (request != null && url != null && scheme?.startsWith("lanbetec") == true) {
                        viewModel.actionOnGetCard.call(request.url)
                        return true
                    }

                    // The scheme and host checks ignore case. A URL with no host fails the check,
                    // so it goes to the final branch and loads normally.
                    return if (
                        url != null &&
                        url.scheme.equals("https", ignoreCase = true) &&
                        url.host.equals("mbnk.app", ignoreCase = true)
                    ) {
                        viewModel.actionOnRedirect.call(url.toString())
                        true
                    } else {
                        // Returning false lets the WebView load every other URL itself.
                        false
                    }
                }
            }
        }
        // States are observed after the client is set up, so the first loadUrl already goes
        // through the checks above.
        observeStates()
        observeEvents()
    }

    private fun observeEvents() {
        observe(viewModel.eventGoToCards) {
            // The result is sent before exit so that the previous screen, listening on
            // PaymentScreen.TAG, gets it.
            router.sendResult(PaymentScreen.TAG, it)
            router.exit()
        }

        observe(viewModel.eventOpenBrowser) {
            // The URL opens in custom tabs, outside this WebView.
            requireContext().openCustomTabs(it)
        }
    }

    private fun observeStates() {
        observe(viewModel.paymentUrl) {
            // Each new paymentUrl value loads a new page in the same WebView.
            viewBinding.webView.loadUrl(it)
        }

    }

    companion object : FeatureFragmentFactory<PaymentScreen> {
        /**
         * The screen data attached here is what requireScreenData reads when the view model is
         * built.
         */
        override fun createInstance(screen: PaymentScreen): Fragment =
            PaymentFragment().withScreenData(screen)
    }
}
