/*
 * Binds dialog_bs_cancel_trip, a ConstraintLayout holding an apply button and a RecyclerView of
 * reasons. inflate creates the view detached, optionally adds it to the parent, and passes it to
 * bind. bind requires both children and casts the root.
 */
package ua.com.lanbetec.core.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ua.com.lanbetec.core.view.R;

public final class DialogBsCancelTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnApplyCancel;

  @NonNull
  public final RecyclerView rvReasons;

  private DialogBsCancelTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnApplyCancel, @NonNull RecyclerView rvReasons) {
    this.rootView = rootView;
    this.btnApplyCancel = btnApplyCancel;
    this.rvReasons = rvReasons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsCancelTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsCancelTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_bs_cancel_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsCancelTripBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // btnApplyCancel is checked first, so when both children are missing the error names only
    // btnApplyCancel. id is left holding the failed lookup for the message below.
    missingId: {
      id = R.id.btnApplyCancel;
      MaterialButton btnApplyCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCancel == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a ConstraintLayout then
      // fails with ClassCastException instead of the missing-view error.
      return new DialogBsCancelTripBinding((ConstraintLayout) rootView, btnApplyCancel, rvReasons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
