/*
 * Wraps the item_active_trip layout: inflate builds the tree and passes its root to bind. bind
 * checks for tvInfo1 and tvInfo2, throws at the first one absent, and otherwise returns a binding
 * whose fields point at them.
 */
package ua.com.lanbetec.feature.trip.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.start.R;

public final class ItemActiveTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvInfo1;

  @NonNull
  public final MaterialTextView tvInfo2;

  private ItemActiveTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvInfo1, @NonNull MaterialTextView tvInfo2) {
    this.rootView = rootView;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_active_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveTripBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with id set to that view's id.
    int id;
    // With both views absent the message names tvInfo1, since it is looked up first; rootView must
    // be a ConstraintLayout or the cast below throws ClassCastException.
    missingId: {
      id = R.id.tvInfo1;
      MaterialTextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tvInfo2;
      MaterialTextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      return new ItemActiveTripBinding((ConstraintLayout) rootView, tvInfo1, tvInfo2);
    }
    // Only reached by a break, so id is the missing view's id, expanded here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
