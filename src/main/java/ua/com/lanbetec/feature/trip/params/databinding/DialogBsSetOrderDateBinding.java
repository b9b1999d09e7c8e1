/*
 * Inflates or wraps the order date bottom-sheet layout and exposes its apply button and
 * SingleDateAndTimePicker as typed fields. bind finds the button first, then the picker, and
 * throws naming whichever is missing first.
 */
package ua.com.lanbetec.feature.trip.params.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import ua.com.lanbetec.feature.trip.params.R;

public final class DialogBsSetOrderDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyDate;

  @NonNull
  public final SingleDateAndTimePicker calendar;

  private DialogBsSetOrderDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyDate, @NonNull SingleDateAndTimePicker calendar) {
    this.rootView = rootView;
    this.btnApplyDate = btnApplyDate;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsSetOrderDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsSetOrderDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bs_set_order_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsSetOrderDateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApplyDate;
      Button btnApplyDate = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyDate == null) {
        break missingId;
      }

      id = R.id.calendar;
      // The element with this id must be a SingleDateAndTimePicker or a subclass, otherwise the
      // assignment throws ClassCastException rather than reporting it missing.
      SingleDateAndTimePicker calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else this cast throws ClassCastException.
      return new DialogBsSetOrderDateBinding((ConstraintLayout) rootView, btnApplyDate, calendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking the picker leaves id as R.id.calendar, so the message names that
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
