/*
 * Binds the views of the trip change-cost dialog layout to typed final fields, so callers can
 * reach them without repeated lookups. Either inflate method builds the layout's view tree and
 * passes its root to bind. bind looks up each required child by id and hands all of them to the
 * private constructor in one step. A binding therefore either holds every view or is never made:
 * the first missing id ends bind with an exception naming that id.
 */
package ua.com.lanbetec.feature.trip.searchcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.trip.searchcar.R;

public final class DialogBsTripChangeCostBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; it must be a ConstraintLayout or the
   * cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once in the constructor from a view that bind found, so none
   * can be null after construction.
   */
  @NonNull
  public final Barrier brContent;

  @NonNull
  public final MaterialButton btnApplyChangeCost;

  @NonNull
  public final MaterialButton btnCancelChangeCost;

  @NonNull
  public final MaterialButton btnDecCost;

  @NonNull
  public final MaterialButton btnIncCost;

  @NonNull
  public final DividerView dv1;

  @NonNull
  public final AppCompatSeekBar sbChangeCost;

  @NonNull
  public final MaterialTextView tvChangeCostMessage;

  @NonNull
  public final MaterialTextView tvCostAmount;

  @NonNull
  public final MaterialTextView tvMinusCostAmount;

  @NonNull
  public final MaterialTextView tvPlusCostAmount;

  /**
   * Private so that bind is the only way to build a binding; it stores the views bind has already
   * checked and checks nothing more.
   */
  private DialogBsTripChangeCostBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brContent, @NonNull MaterialButton btnApplyChangeCost,
      @NonNull MaterialButton btnCancelChangeCost, @NonNull MaterialButton btnDecCost,
      @NonNull MaterialButton btnIncCost, @NonNull DividerView dv1,
      @NonNull AppCompatSeekBar sbChangeCost, @NonNull MaterialTextView tvChangeCostMessage,
      @NonNull MaterialTextView tvCostAmount, @NonNull MaterialTextView tvMinusCostAmount,
      @NonNull MaterialTextView tvPlusCostAmount) {
    this.rootView = rootView;
    this.brContent = brContent;
    this.btnApplyChangeCost = btnApplyChangeCost;
    this.btnCancelChangeCost = btnCancelChangeCost;
    this.btnDecCost = btnDecCost;
    this.btnIncCost = btnIncCost;
    this.dv1 = dv1;
    this.sbChangeCost = sbChangeCost;
    this.tvChangeCostMessage = tvChangeCostMessage;
    this.tvCostAmount = tvCostAmount;
    this.tvMinusCostAmount = tvMinusCostAmount;
    this.tvPlusCostAmount = tvPlusCostAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsTripChangeCostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsTripChangeCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, which is what bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_bs_trip_change_cost, parent, false);
    // Attaching is done by hand after inflation, so a true flag needs a non-null parent to call
    // addView on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree of this layout, including one inflated elsewhere, as long as every id below
   * is found below rootView.
   */
  @NonNull
  public static DialogBsTripChangeCostBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in "id" for the error message.
    int id;
    // Lookups run in declaration order, so when several views are absent the exception names the
    // first one; for example, with brContent present and btnApplyChangeCost missing, id holds
    // R.id.btnApplyChangeCost when the block exits.
    missingId: {
      id = R.id.brContent;
      Barrier brContent = ViewBindings.findChildViewById(rootView, id);
      if (brContent == null) {
        break missingId;
      }

      id = R.id.btnApplyChangeCost;
      MaterialButton btnApplyChangeCost = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyChangeCost == null) {
        break missingId;
      }

      id = R.id.btnCancelChangeCost;
      MaterialButton btnCancelChangeCost = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelChangeCost == null) {
        break missingId;
      }

      id = R.id.btnDecCost;
      MaterialButton btnDecCost = ViewBindings.findChildViewById(rootView, id);
      if (btnDecCost == null) {
        break missingId;
      }

      id = R.id.btnIncCost;
      MaterialButton btnIncCost = ViewBindings.findChildViewById(rootView, id);
      if (btnIncCost == null) {
        break missingId;
      }

      id = R.id.dv1;
      DividerView dv1 = ViewBindings.findChildViewById(rootView, id);
      if (dv1 == null) {
        break missingId;
      }

      id = R.id.sbChangeCost;
      AppCompatSeekBar sbChangeCost = ViewBindings.findChildViewById(rootView, id);
      if (sbChangeCost == null) {
        break missingId;
      }

      id = R.id.tvChangeCostMessage;
      MaterialTextView tvChangeCostMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCostMessage == null) {
        break missingId;
      }

      id = R.id.tvCostAmount;
      MaterialTextView tvCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCostAmount == null) {
        break missingId;
      }

      id = R.id.tvMinusCostAmount;
      MaterialTextView tvMinusCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinusCostAmount == null) {
        break missingId;
      }

      id = R.id.tvPlusCostAmount;
      MaterialTextView tvPlusCostAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusCostAmount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new DialogBsTripChangeCostBinding((ConstraintLayout) rootView, brContent,
          btnApplyChangeCost, btnCancelChangeCost, btnDecCost, btnIncCost, dv1, sbChangeCost,
          tvChangeCostMessage, tvCostAmount, tvMinusCostAmount, tvPlusCostAmount);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the view; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
