/*
 * Inflates or wraps the trip options bottom-sheet layout and exposes its apply button, options
 * container and four option labels as typed fields. bind looks up all six children by id in field
 * order and throws on the first one missing, so callers get either every view or an exception
 * naming a single absent id.
 */
package ua.com.lanbetec.feature.trip.params.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.params.R;

public final class DialogBsSetOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyOptions;

  @NonNull
  public final LinearLayoutCompat llOptions;

  @NonNull
  public final MaterialTextView tvAC;

  @NonNull
  public final MaterialTextView tvAnimal;

  @NonNull
  public final MaterialTextView tvBaggage;

  @NonNull
  public final MaterialTextView tvCourier;

  private DialogBsSetOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyOptions, @NonNull LinearLayoutCompat llOptions,
      @NonNull MaterialTextView tvAC, @NonNull MaterialTextView tvAnimal,
      @NonNull MaterialTextView tvBaggage, @NonNull MaterialTextView tvCourier) {
    this.rootView = rootView;
    this.btnApplyOptions = btnApplyOptions;
    this.llOptions = llOptions;
    this.tvAC = tvAC;
    this.tvAnimal = tvAnimal;
    this.tvBaggage = tvBaggage;
    this.tvCourier = tvCourier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsSetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsSetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; a parent, if given, only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_bs_set_options, parent, false);
    // True requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsSetOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApplyOptions;
      Button btnApplyOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyOptions == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayoutCompat llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.tvAC;
      // The four option labels are all typed MaterialTextView, so an element of another class
      // under any of these ids fails with ClassCastException when assigned, rather than being
      // reported as missing.
      MaterialTextView tvAC = ViewBindings.findChildViewById(rootView, id);
      if (tvAC == null) {
        break missingId;
      }

      id = R.id.tvAnimal;
      MaterialTextView tvAnimal = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimal == null) {
        break missingId;
      }

      id = R.id.tvBaggage;
      MaterialTextView tvBaggage = ViewBindings.findChildViewById(rootView, id);
      if (tvBaggage == null) {
        break missingId;
      }

      id = R.id.tvCourier;
      MaterialTextView tvCourier = ViewBindings.findChildViewById(rootView, id);
      if (tvCourier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all six
      // lookups succeed.
      return new DialogBsSetOptionsBinding((ConstraintLayout) rootView, btnApplyOptions, llOptions,
          tvAC, tvAnimal, tvBaggage, tvCourier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvAnimal is absent, the search stops there with id set to R.id.tvAnimal, and
    // tvBaggage and tvCourier are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
