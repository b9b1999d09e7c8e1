/*
 * Binds the trip-estimates list layout, rooted in a ConstraintLayout, to fourteen typed
 * references. They cover toolbar buttons, two prompt layouts with their OK buttons, highlight
 * images, a refresh container and the estimates list. inflate builds
 * R.layout.fragment_trip_estimates_list and hands the root to bind, and bind can also be called on
 * an existing root. bind looks each view up by ID, halts at the first missing one and throws
 * naming it, so a returned binding has every field set.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.trip.estimate.R;

/**
 * Field names are the camel-case form of the IDs: R.id.exact_price_ok_button becomes
 * exactPriceOkButton, while IDs already in camel case, such as btnSort, keep their spelling.
 */
public final class FragmentTripEstimatesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final TextView exactPriceOkButton;

  @NonNull
  public final LinearLayout exactPricePromptLayout;

  @NonNull
  public final ImageView highlight2ImageView;

  @NonNull
  public final ImageView highlightImageView;

  @NonNull
  public final TextView percentOkButton;

  @NonNull
  public final LinearLayout percentPromptLayout;

  @NonNull
  public final ImageView percentPromptTriangle;

  /**
   * Typed as plain View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View percentStartView;

  @NonNull
  public final RecyclerView rvEstimates;

  @NonNull
  public final SwipeRefreshLayout srlEstimates;

  @NonNull
  public final DividerView toolbarDivider;

  /**
   * Private; bind is its only caller, and only after all fourteen lookups have returned non-null
   * views.
   */
  private FragmentTripEstimatesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnSort,
      @NonNull ConstraintLayout clToolbar, @NonNull TextView exactPriceOkButton,
      @NonNull LinearLayout exactPricePromptLayout, @NonNull ImageView highlight2ImageView,
      @NonNull ImageView highlightImageView, @NonNull TextView percentOkButton,
      @NonNull LinearLayout percentPromptLayout, @NonNull ImageView percentPromptTriangle,
      @NonNull View percentStartView, @NonNull RecyclerView rvEstimates,
      @NonNull SwipeRefreshLayout srlEstimates, @NonNull DividerView toolbarDivider) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSort = btnSort;
    this.clToolbar = clToolbar;
    this.exactPriceOkButton = exactPriceOkButton;
    this.exactPricePromptLayout = exactPricePromptLayout;
    this.highlight2ImageView = highlight2ImageView;
    this.highlightImageView = highlightImageView;
    this.percentOkButton = percentOkButton;
    this.percentPromptLayout = percentPromptLayout;
    this.percentPromptTriangle = percentPromptTriangle;
    this.percentStartView = percentStartView;
    this.rvEstimates = rvEstimates;
    this.srlEstimates = srlEstimates;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripEstimatesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripEstimatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root itself. A parent, if
    // given, only shapes its layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_trip_estimates_list, parent, false);
    // When true, this needs a non-null parent, since addView runs on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripEstimatesListBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when one fails it already names the view that was not found.
    int id;
    // A null result from any lookup breaks out of this block to the error path after it, and the
    // return inside is reached only when all fourteen succeed.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSort;
      MaterialButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.exact_price_ok_button;
      TextView exactPriceOkButton = ViewBindings.findChildViewById(rootView, id);
      if (exactPriceOkButton == null) {
        break missingId;
      }

      id = R.id.exact_price_prompt_layout;
      LinearLayout exactPricePromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (exactPricePromptLayout == null) {
        break missingId;
      }

      // Lookups here run in alphabetical order of ID name, so highlight2_image_view is checked
      // before highlight_image_view. If both are missing, the exception names
      // highlight2_image_view.
      id = R.id.highlight2_image_view;
      ImageView highlight2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (highlight2ImageView == null) {
        break missingId;
      }

      id = R.id.highlight_image_view;
      ImageView highlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (highlightImageView == null) {
        break missingId;
      }

      id = R.id.percent_ok_button;
      TextView percentOkButton = ViewBindings.findChildViewById(rootView, id);
      if (percentOkButton == null) {
        break missingId;
      }

      id = R.id.percent_prompt_layout;
      LinearLayout percentPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentPromptLayout == null) {
        break missingId;
      }

      id = R.id.percent_prompt_triangle;
      ImageView percentPromptTriangle = ViewBindings.findChildViewById(rootView, id);
      if (percentPromptTriangle == null) {
        break missingId;
      }

      id = R.id.percent_start_view;
      View percentStartView = ViewBindings.findChildViewById(rootView, id);
      if (percentStartView == null) {
        break missingId;
      }

      id = R.id.rvEstimates;
      RecyclerView rvEstimates = ViewBindings.findChildViewById(rootView, id);
      if (rvEstimates == null) {
        break missingId;
      }

      id = R.id.srlEstimates;
      SwipeRefreshLayout srlEstimates = ViewBindings.findChildViewById(rootView, id);
      if (srlEstimates == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      DividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup, so a root of another type
      // throws ClassCastException here.
      return new FragmentTripEstimatesListBinding((ConstraintLayout) rootView, btnBack, btnSort,
          clToolbar, exactPriceOkButton, exactPricePromptLayout, highlight2ImageView,
          highlightImageView, percentOkButton, percentPromptLayout, percentPromptTriangle,
          percentStartView, rvEstimates, srlEstimates, toolbarDivider);
    }
    // Converts the numeric ID to its resource name, such as the one for srlEstimates, so the
    // message names the missing view. The failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
