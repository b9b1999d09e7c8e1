/*
 * Binds item_cancel_trip_reason_editable, a ConstraintLayout row pairing a text input for a typed
 * reason with a check-box image. inflate builds the row detached, adds it to the parent only when
 * attachToParent is true, and hands it to bind. bind requires both children before casting the
 * root.
 */
package ua.com.lanbetec.core.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ua.com.lanbetec.core.view.R;

public final class ItemCancelTripReasonEditableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etUserReason;

  @NonNull
  public final AppCompatImageView ivEditableReasonCheckBox;

  private ItemCancelTripReasonEditableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etUserReason,
      @NonNull AppCompatImageView ivEditableReasonCheckBox) {
    this.rootView = rootView;
    this.etUserReason = etUserReason;
    this.ivEditableReasonCheckBox = ivEditableReasonCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelTripReasonEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelTripReasonEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the layout parameters. Attaching happens in
    // addView, which throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_cancel_trip_reason_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelTripReasonEditableBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run text input first, then image. When both are absent, id stays R.id.etUserReason,
    // because the break comes before the second lookup, so the message names only etUserReason.
    missingId: {
      id = R.id.etUserReason;
      TextInputEditText etUserReason = ViewBindings.findChildViewById(rootView, id);
      if (etUserReason == null) {
        break missingId;
      }

      id = R.id.ivEditableReasonCheckBox;
      AppCompatImageView ivEditableReasonCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivEditableReasonCheckBox == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type fails here with
      // ClassCastException.
      return new ItemCancelTripReasonEditableBinding((ConstraintLayout) rootView, etUserReason,
          ivEditableReasonCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
