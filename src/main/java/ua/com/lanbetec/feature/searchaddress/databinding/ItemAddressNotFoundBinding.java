/*
 * Wraps the inflated item_address_not_found layout, whose only checked child is a single text view
 * under a ConstraintLayout root. inflate builds the root and hands it to bind, which looks up that
 * one view and throws with its resource name if it is absent.
 */
package ua.com.lanbetec.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.searchaddress.R;

/**
 * @noinspection all
 */
public final class ItemAddressNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child bind requires; the binding cannot be built without it.
   */
  @NonNull
  public final MaterialTextView tvAddressLocation;

  private ItemAddressNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvAddressLocation) {
    this.rootView = rootView;
    this.tvAddressLocation = tvAddressLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees this item's root; when attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_address_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressNotFoundBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tvAddressLocation;
      MaterialTextView tvAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLocation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after the text view
      // lookup has succeeded.
      return new ItemAddressNotFoundBinding((ConstraintLayout) rootView, tvAddressLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
