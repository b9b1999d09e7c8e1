/*
 * Shows the user's payment cards in a pull-to-refresh list and turns taps, swipes and refreshes
 * into action calls on PaymentCardsViewModel. The ViewModel is resolved from the fragment's Koin
 * scope and receives the card id stored in the arguments. The ViewModel answers through observed
 * states (loading flag, card list) and events (open the add-card screen, enable the add button,
 * show the added or error banner). A String result from the payment screen is written back to
 * viewModel.cardId.
 */
package ua.com.lanbetec.feature.payment.cards.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.belrorix.fastadapterdelegate.delegates.item.common.AbsDelegationModelItem
import com.belrorix.fastadapterdelegate.fastAdapter
import com.belrorix.fastadapterdelegate.withSwitchable
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.belrorix.reactiveviewmodel.core.call
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.view.dialog.AppDialogBuilder
import ua.com.lanbetec.feature.payment.api.PaymentScreen
import ua.com.lanbetec.feature.payment.cards.R
import ua.com.lanbetec.feature.payment.cards.databinding.FragmentPaymentCardsBinding
import ua.com.lanbetec.feature.payment.cards.presentation.adapter.paymentMethodsAdapterDelegate
import ua.com.lanbetec.feature.payment.cards.presentation.dialog.createDeleteCardDialog
import ua.com.lanbetec.feature.payment.cards.presentation.item_touch_helper.CardItemTouchHelper

class PaymentCardsFragment :
    NavigationViewModelFragment<PaymentCardsViewModel>(),
    ViewBindingContentView<FragmentPaymentCardsBinding> by viewBindingInflateContentView(
        FragmentPaymentCardsBinding::inflate
    ) {

    companion object {
        private const val ARG_CARD_ID = "PaymentCardsFragment.ARG_CARD_ID"

        /**
         * The id is read back only when viewModel is first accessed, so a fragment not created
         * here has no arguments and requireArguments throws at that point.
         */
        fun newInstance(cardId: String) =
            PaymentCardsFragment().also {
                it.arguments = bundleOf(ARG_CARD_ID to cardId)
            }
    }

    // Resolved from this fragment's Koin lifecycle scope
    override val viewModel: PaymentCardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single
        // thread, here the main thread running the fragment callbacks.
        fragmentScope().getValue(this, this::javaClass)
            .getViewModel(
                null,
                { ViewModelOwner.from(this, this) },
                PaymentCardsViewModel::class,
                parameters = { parametersOf(requireArguments().getString(ARG_CARD_ID)) }
            )
    }

    /**
     * Built once on the first problematic-card tap and then reused; it needs a context, so it must
     * not be touched before the fragment is attached.
     */
    private val alertDialog by lazy {
        AppDialogBuilder(requireContext())
            .setMessage(R.string.card_problematic_text)
            .setPositiveButton(R.string.common_ok) {
                it.dismiss()
            }
            .create()
    }

    private val paymentMethodsAdapter by lazy {
        paymentMethodsAdapterDelegate(
            onDeleteClick = { viewModel.actionOnDeleteCardClick.call(it) },
            onProblematicClick = { alertDialog.show() }
        )
    }

    /**
     * allowDeselect = false keeps one card selected at all times; the listener unwraps the item's
     * model and forwards it only when it is a PaymentCard, so other rows and a null model are
     * ignored.
     */
    private val adapter by lazy {
        fastAdapter(paymentMethodsAdapter).withSwitchable {
            allowDeselect = false
            onSelectionChangedListener = { _, item ->
                (item as? AbsDelegationModelItem<*, *>)?.model.let {
                    if (it is PaymentCard) {
                        viewModel.actionOnCardSelected.call(it)
                    }
                }
            }
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            rvPaymentCards.adapter = adapter

            // The swipe behaviour lives in CardItemTouchHelper; ItemTouchHelper only wraps it and
            // attaches it to the list.
            CardItemTouchHelper(requireContext())
                .run { ItemTouchHelper(this) }
                .attachToRecyclerView(viewBinding.rvPaymentCards)

            srlPaymentCards.setColorSchemeColors(
                requireContext().getColorFromAttr(R.attr.colorProgressBar)
            )
            srlPaymentCards.setOnRefreshListener {
                viewModel.actionOnRefresh.call()
            }
        }
        // Observers are set up before actions and dialogs, so the first emitted state and events
        // reach the views once input is wired.
        observeStates()
        observeEvents()
        bindActions()
        bindDialogs()
    }

    private fun observeEvents() {
        observe(viewModel.eventAddCard) {
            // The listener is registered before navigation so the result from PaymentScreen is not
            // lost; results that are not a String are ignored.
            router.setResultListener(PaymentScreen.TAG) { result ->
                if (result is String) {
                    viewModel.cardId = result
                }
            }
            router.navigateTo(PaymentScreen(it))
        }
        observe(viewModel.eventAddCardEnabled) {
            viewBinding.clAddCard.isEnabled = it
        }
        observe(viewModel.eventShowCardAdded) { isVisible ->
            viewBinding.tvCardInfo.text = getString(R.string.card_added)
            viewBinding.tvCardInfo.setBackgroundColor(requireContext().getColor(R.color.iris_blue))
            viewBinding.tvCardInfo.isVisible = isVisible
        }
        observe(viewModel.eventShowCardError) { isVisible ->
            viewBinding.tvCardInfo.text = getString(R.string.card_adding_error)
            viewBinding.tvCardInfo.setBackgroundColor(requireContext().getColor(R.color.amaranth))
            viewBinding.tvCardInfo.isVisible = isVisible
        }
    }

    private fun observeStates() {
        observe(viewModel.isLoadingCards) {
            viewBinding.srlPaymentCards.isRefreshing = it
        }
        observe(viewModel.paymentMethods) {
            // Replaces the whole list with the new emission rather than merging it.
            paymentMethodsAdapter.set(it)
        }
    }

    private fun bindActions() {
        viewModel.actionAddCardClick.bindOnClick(viewBinding.clAddCard)
    }

    private fun bindDialogs() {
        // The dialog's choice is passed back to the ViewModel through dc.sendResult, which
        // completes the delete request it opened.
        viewModel.dialogDeleteCard bindTo { _, dc ->
            createDeleteCardDialog(requireContext()) { dc.sendResult(it) }
        }
    }
}
