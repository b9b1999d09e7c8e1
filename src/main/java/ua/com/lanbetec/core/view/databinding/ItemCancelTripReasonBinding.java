/*
 * Binds item_cancel_trip_reason, a ConstraintLayout row with a check-box image and a caption text.
 * inflate creates the row detached, adds it to the parent only when asked, and passes it to bind.
 * bind requires both children and casts the root.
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

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.R;

public final class ItemCancelTripReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivReasonCheckBox;

  @NonNull
  public final MaterialTextView tvReasonCaption;

  private ItemCancelTripReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivReasonCheckBox, @NonNull MaterialTextView tvReasonCaption) {
    this.rootView = rootView;
    this.ivReasonCheckBox = ivReasonCheckBox;
    this.tvReasonCaption = tvReasonCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelTripReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelTripReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout parameters to the row without
    // attaching it. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_cancel_trip_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelTripReasonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run image first, then caption. After a break, id holds the first absent one: if only
    // tvReasonCaption is missing, the message names tvReasonCaption even though ivReasonCheckBox
    // was found.
    missingId: {
      id = R.id.ivReasonCheckBox;
      AppCompatImageView ivReasonCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivReasonCheckBox == null) {
        break missingId;
      }

      id = R.id.tvReasonCaption;
      MaterialTextView tvReasonCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonCaption == null) {
        break missingId;
      }

      // The cast happens only when both children exist. A non-ConstraintLayout root then throws
      // ClassCastException rather than the missing-view error.
      return new ItemCancelTripReasonBinding((ConstraintLayout) rootView, ivReasonCheckBox,
          tvReasonCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
