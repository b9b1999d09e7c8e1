/*
 * Wraps the inflated item_address layout, giving typed access to its action button, image view and
 * two text views under a ConstraintLayout root. The three-argument inflate lets a parent container
 * shape the root's layout params without attaching it when attachToParent is false; the
 * one-argument form passes no parent. bind checks the four children in a fixed order and throws
 * for the first missing one, so a returned binding never holds a null view.
 */
package ua.com.lanbetec.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.searchaddress.R;

/**
 * @noinspection all
 */
public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddressAction;

  @NonNull
  public final ImageView ivFavoriteAddress;

  @NonNull
  public final MaterialTextView tvAddressLocation;

  @NonNull
  public final MaterialTextView tvAddressName;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddressAction, @NonNull ImageView ivFavoriteAddress,
      @NonNull MaterialTextView tvAddressLocation, @NonNull MaterialTextView tvAddressName) {
    this.rootView = rootView;
    this.btnAddressAction = btnAddressAction;
    this.ivFavoriteAddress = ivFavoriteAddress;
    this.tvAddressLocation = tvAddressLocation;
    this.tvAddressName = tvAddressName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no container, so the root gets no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means bind always receives the item's own
    // root, even when the caller asked for attachment.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnAddressAction;
      MaterialButton btnAddressAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddressAction == null) {
        break missingId;
      }

      id = R.id.ivFavoriteAddress;
      ImageView ivFavoriteAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressLocation;
      MaterialTextView tvAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLocation == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      MaterialTextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException only after all four children were found, since it
      // happens at construction.
      return new ItemAddressBinding((ConstraintLayout) rootView, btnAddressAction,
          ivFavoriteAddress, tvAddressLocation, tvAddressName);
    }
    // The thrown exception is a NullPointerException created with the resource name in its
    // message, not one caused by dereferencing null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
