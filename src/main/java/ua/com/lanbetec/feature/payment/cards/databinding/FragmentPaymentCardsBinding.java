/*
 * Binds the fragment_payment_cards layout, whose root is a ConstraintLayout, and exposes nine
 * typed child views. Among them are a RecyclerView, a SwipeRefreshLayout, a MaterialToolbar, a
 * DividerView and a MaterialTextView. inflate creates the tree from the layout resource and
 * delegates to bind. bind resolves all nine views by id, one after another, and either builds the
 * binding or throws naming the first id it could not find. All fields are final, so a binding
 * keeps the same view references for its whole life.
 */
package ua.com.lanbetec.feature.payment.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.payment.cards.R;

public final class FragmentPaymentCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddCard;

  @NonNull
  public final ImageView ivAddCard;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final RecyclerView rvPaymentCards;

  @NonNull
  public final SwipeRefreshLayout srlPaymentCards;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DividerView toolbarDivider;

  @NonNull
  public final TextView tvAddCard;

  @NonNull
  public final MaterialTextView tvCardInfo;

  private FragmentPaymentCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddCard, @NonNull ImageView ivAddCard, @NonNull ImageView ivPlus,
      @NonNull RecyclerView rvPaymentCards, @NonNull SwipeRefreshLayout srlPaymentCards,
      @NonNull MaterialToolbar toolbar, @NonNull DividerView toolbarDivider,
      @NonNull TextView tvAddCard, @NonNull MaterialTextView tvCardInfo) {
    this.rootView = rootView;
    this.clAddCard = clAddCard;
    this.ivAddCard = ivAddCard;
    this.ivPlus = ivPlus;
    this.rvPaymentCards = rvPaymentCards;
    this.srlPaymentCards = srlPaymentCards;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.tvAddCard = tvAddCard;
    this.tvCardInfo = tvCardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent and never attaches, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so the inflated root is what gets bound and returned,
    // even when a parent is supplied. The optional addView that follows needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_payment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each assignment to id comes before its lookup, so breaking out of the block leaves id naming
    // the view that was missing. For example, if only ivPlus is absent, clAddCard and ivAddCard
    // are found, the third lookup returns null, and the exception names ivPlus.
    missingId: {
      id = R.id.clAddCard;
      ConstraintLayout clAddCard = ViewBindings.findChildViewById(rootView, id);
      if (clAddCard == null) {
        break missingId;
      }

      id = R.id.ivAddCard;
      ImageView ivAddCard = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCard == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.rvPaymentCards;
      RecyclerView rvPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentCards == null) {
        break missingId;
      }

      id = R.id.srlPaymentCards;
      // Every lookup starts from rootView and searches all of its descendants. How deeply a view
      // is nested, for example inside srlPaymentCards, does not affect whether it is found.
      SwipeRefreshLayout srlPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (srlPaymentCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      DividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tvAddCard;
      TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCard == null) {
        break missingId;
      }

      id = R.id.tvCardInfo;
      // The lookup's result is cast to the declared type when it is assigned. A view with this id
      // but a different class throws ClassCastException here rather than breaking out with a
      // missing-id message.
      MaterialTextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The root cast requires a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new FragmentPaymentCardsBinding((ConstraintLayout) rootView, clAddCard, ivAddCard,
          ivPlus, rvPaymentCards, srlPaymentCards, toolbar, toolbarDivider, tvAddCard, tvCardInfo);
    }
    // This line runs only after a break, and it turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
