/*
 * Binds the notification_history_fragment layout, whose ConstraintLayout root holds a
 * RecyclerView, a MaterialToolbar and a DividerView. inflate builds the tree from the layout
 * resource and then calls bind. bind resolves each child by id and returns a binding with typed
 * fields, or throws naming the first id that is missing. rootView and clTripHistory end up as the
 * same object, so callers can use either one.
 */
package ua.com.lanbetec.feature.notification.history.databinding;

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
import ua.com.lanbetec.feature.notification.history.R;

public final class NotificationHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTripHistory;

  @NonNull
  public final RecyclerView rvTripHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DividerView toolbarDivider;

  private NotificationHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static NotificationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflated root the return value, not the parent. Attaching happens
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHistoryFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // clTripHistory is not looked up, because it is the root itself. It is cast before any
      // lookup, so a root of another type fails with ClassCastException before any missing-id
      // check runs.
      ConstraintLayout clTripHistory = (ConstraintLayout) rootView;

      // The lookup order decides which id is named when several are absent: rvTripHistory first,
      // then toolbar, then toolbarDivider.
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

      return new NotificationHistoryFragmentBinding((ConstraintLayout) rootView, clTripHistory,
          rvTripHistory, toolbar, toolbarDivider);
    }
    // This line is reached only through a break. id still holds the id whose lookup returned null,
    // and it is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
