/*
 * Wraps the inflated item_change_payment_type layout, whose root is a FrameLayout, and exposes no
 * child views, so bind only checks the root and casts it.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ua.com.lanbetec.feature.trip.estimate.R;

public final class ItemChangePaymentTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemChangePaymentTypeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangePaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangePaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_change_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangePaymentTypeBinding bind(@NonNull View rootView) {
    // With no child lookups nothing else dereferences rootView, and casting null succeeds, so
    // without this check a null root would yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemChangePaymentTypeBinding((FrameLayout) rootView);
  }
}
