/*
 * Inflates or wraps the trip menu dialog layout and exposes its root and three row views as typed
 * fields. Both inflate overloads end in bind, which looks up each row by id in a fixed order and
 * throws if any is absent, so every instance it returns holds three non-null views from the same
 * tree.
 */
package ua.com.lanbetec.feature.trip.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.trip.history.R;

public final class DialogBsTripMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCallToTripProvider;

  @NonNull
  public final LinearLayout llEditTripReview;

  @NonNull
  public final LinearLayout llRemoveTrip;

  private DialogBsTripMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCallToTripProvider, @NonNull LinearLayout llEditTripReview,
      @NonNull LinearLayout llRemoveTrip) {
    this.rootView = rootView;
    this.llCallToTripProvider = llCallToTripProvider;
    this.llEditTripReview = llEditTripReview;
    this.llRemoveTrip = llRemoveTrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsTripMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsTripMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout's own root. A parent, if
    // given, only supplies layout parameters, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_bs_trip_menu, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsTripMenuBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llCallToTripProvider;
      LinearLayout llCallToTripProvider = ViewBindings.findChildViewById(rootView, id);
      if (llCallToTripProvider == null) {
        break missingId;
      }

      id = R.id.llEditTripReview;
      LinearLayout llEditTripReview = ViewBindings.findChildViewById(rootView, id);
      if (llEditTripReview == null) {
        break missingId;
      }

      id = R.id.llRemoveTrip;
      LinearLayout llRemoveTrip = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveTrip == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBsTripMenuBinding((LinearLayout) rootView, llCallToTripProvider,
          llEditTripReview, llRemoveTrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first two rows are found but llRemoveTrip is not, id still holds
    // R.id.llRemoveTrip and the message ends with that resource's package-qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
