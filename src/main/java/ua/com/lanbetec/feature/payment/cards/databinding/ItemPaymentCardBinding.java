/*
 * Binds the item_payment_card layout, whose root is a LinearLayout. It holds typed references to a
 * CheckBox, a FrameLayout, two ImageViews and two TextViews. inflate builds the tree from the
 * layout resource and calls bind. bind resolves each of the six children by id and returns a
 * binding, or throws naming the first id missing from the tree. No child is optional: every one of
 * the six must exist, or binding fails.
 */
package ua.com.lanbetec.feature.payment.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.payment.cards.R;

public final class ItemPaymentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout flDeleteCard;

  @NonNull
  public final ImageView iVPaymentMethod;

  @NonNull
  public final ImageView iVPaymentMethodProblematic;

  @NonNull
  public final TextView tVCardNumber;

  @NonNull
  public final TextView tVPaymentMethod;

  private ItemPaymentCardBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull FrameLayout flDeleteCard, @NonNull ImageView iVPaymentMethod,
      @NonNull ImageView iVPaymentMethodProblematic, @NonNull TextView tVCardNumber,
      @NonNull TextView tVPaymentMethod) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.flDeleteCard = flDeleteCard;
    this.iVPaymentMethod = iVPaymentMethod;
    this.iVPaymentMethodProblematic = iVPaymentMethodProblematic;
    this.tVCardNumber = tVCardNumber;
    this.tVPaymentMethod = tVPaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the return value. The manual
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The block exits either by returning a complete binding or by a break, with id left at the
    // first lookup that returned null. The checks run from checkBox through tVPaymentMethod, so
    // the earliest absent view in that order is the one reported.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.flDeleteCard;
      FrameLayout flDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (flDeleteCard == null) {
        break missingId;
      }

      id = R.id.iVPaymentMethod;
      ImageView iVPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (iVPaymentMethod == null) {
        break missingId;
      }

      id = R.id.iVPaymentMethodProblematic;
      // iVPaymentMethodProblematic is also required. A layout without it fails here, just as it
      // would for any other missing view.
      ImageView iVPaymentMethodProblematic = ViewBindings.findChildViewById(rootView, id);
      if (iVPaymentMethodProblematic == null) {
        break missingId;
      }

      id = R.id.tVCardNumber;
      TextView tVCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tVCardNumber == null) {
        break missingId;
      }

      id = R.id.tVPaymentMethod;
      TextView tVPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tVPaymentMethod == null) {
        break missingId;
      }

      // Casting the root needs a LinearLayout, and a different root type throws ClassCastException
      // after all six children have been found.
      return new ItemPaymentCardBinding((LinearLayout) rootView, checkBox, flDeleteCard,
          iVPaymentMethod, iVPaymentMethodProblematic, tVCardNumber, tVPaymentMethod);
    }
    // id is the last id assigned before the break, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
