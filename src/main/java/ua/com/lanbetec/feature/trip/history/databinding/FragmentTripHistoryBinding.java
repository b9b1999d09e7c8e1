/*
 * Inflates or wraps the trip history screen layout and exposes its list, toolbar and divider as
 * typed fields. Both inflate overloads end in bind, which checks three children by id in order and
 * throws on the first one missing. The root container is exposed twice, through getRoot and as
 * clTripHistory.
 */
package ua.com.lanbetec.feature.trip.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.trip.history.R;

public final class FragmentTripHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of looking it
   * up, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout clTripHistory;

  @NonNull
  public final RecyclerView rvTripHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DividerView toolbarDivider;

  private FragmentTripHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTripHistory, @NonNull RecyclerView rvTripHistory,
      @NonNull MaterialToolbar toolbar, @NonNull DividerView toolbarDivider) {
    this.rootView = rootView;
    this.clTripHistory = clTripHistory;
    this.rvTripHistory = rvTripHistory;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching happens through addView,
    // so the returned root is always the layout root.
    View root = inflater.inflate(R.layout.fragment_trip_history, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // This cast needs the root to be a ConstraintLayout. It runs before any lookup, so a wrong
      // root type throws ClassCastException instead of the missing-view error.
      ConstraintLayout clTripHistory = (ConstraintLayout) rootView;

      id = R.id.rvTripHistory;
      RecyclerView rvTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvTripHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      DividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new FragmentTripHistoryBinding((ConstraintLayout) rootView, clTripHistory,
          rvTripHistory, toolbar, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
