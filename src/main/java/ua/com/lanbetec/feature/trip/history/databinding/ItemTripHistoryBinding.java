/*
 * Inflates or wraps one trip history item layout and exposes its ten child views as typed fields:
 * the two action buttons, the menu icon, and the provider, rating, route, cost and date views.
 * Both inflate overloads end in bind, which resolves the children by id in field order and throws
 * on the first that is absent, so a returned instance never holds a null view. The root is held
 * privately and reached only through getRoot.
 */
package ua.com.lanbetec.feature.trip.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.history.R;
import ua.com.lanbetec.feature.trip.history.presentation.view.TripRouteView;

public final class ItemTripHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBackwardTrip;

  @NonNull
  public final MaterialButton btnRepeatTrip;

  /**
   * Typed as a plain ImageView, so any ImageView subclass under this id in the layout binds here.
   */
  @NonNull
  public final ImageView imgMenuTrip;

  @NonNull
  public final AppCompatImageView ivProviderIcon;

  @NonNull
  public final AppCompatRatingBar rbRateTrip;

  /**
   * A view class of this feature module; the layout element with this id must be a TripRouteView
   * for bind to accept it.
   */
  @NonNull
  public final TripRouteView tripRouteView;

  @NonNull
  public final MaterialTextView tvProviderName;

  @NonNull
  public final MaterialTextView tvRateTrip;

  @NonNull
  public final MaterialTextView tvTripCost;

  @NonNull
  public final MaterialTextView tvTripDate;

  private ItemTripHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBackwardTrip, @NonNull MaterialButton btnRepeatTrip,
      @NonNull ImageView imgMenuTrip, @NonNull AppCompatImageView ivProviderIcon,
      @NonNull AppCompatRatingBar rbRateTrip, @NonNull TripRouteView tripRouteView,
      @NonNull MaterialTextView tvProviderName, @NonNull MaterialTextView tvRateTrip,
      @NonNull MaterialTextView tvTripCost, @NonNull MaterialTextView tvTripDate) {
    this.rootView = rootView;
    this.btnBackwardTrip = btnBackwardTrip;
    this.btnRepeatTrip = btnRepeatTrip;
    this.imgMenuTrip = imgMenuTrip;
    this.ivProviderIcon = ivProviderIcon;
    this.rbRateTrip = rbRateTrip;
    this.tripRouteView = tripRouteView;
    this.tvProviderName = tvProviderName;
    this.tvRateTrip = tvRateTrip;
    this.tvTripCost = tvTripCost;
    this.tvTripDate = tvTripDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the item root itself; a parent, if given,
    // only lends layout parameters.
    View root = inflater.inflate(R.layout.item_trip_history, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBackwardTrip;
      // findChildViewById is generic, so a view found under this id but of an unrelated class
      // throws ClassCastException at this assignment instead of yielding null.
      MaterialButton btnBackwardTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnBackwardTrip == null) {
        break missingId;
      }

      id = R.id.btnRepeatTrip;
      MaterialButton btnRepeatTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatTrip == null) {
        break missingId;
      }

      id = R.id.imgMenuTrip;
      ImageView imgMenuTrip = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuTrip == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      AppCompatImageView ivProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.rbRateTrip;
      AppCompatRatingBar rbRateTrip = ViewBindings.findChildViewById(rootView, id);
      if (rbRateTrip == null) {
        break missingId;
      }

      id = R.id.tripRouteView;
      TripRouteView tripRouteView = ViewBindings.findChildViewById(rootView, id);
      if (tripRouteView == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      MaterialTextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvRateTrip;
      MaterialTextView tvRateTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTrip == null) {
        break missingId;
      }

      id = R.id.tvTripCost;
      MaterialTextView tvTripCost = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCost == null) {
        break missingId;
      }

      id = R.id.tvTripDate;
      MaterialTextView tvTripDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // ten lookups have succeeded.
      return new ItemTripHistoryBinding((LinearLayout) rootView, btnBackwardTrip, btnRepeatTrip,
          imgMenuTrip, ivProviderIcon, rbRateTrip, tripRouteView, tvProviderName, tvRateTrip,
          tvTripCost, tvTripDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the first nine views are found but tvTripDate is not, id holds R.id.tvTripDate
    // and the exception names that resource. An earlier gap stops the search there, so only one
    // missing id is ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
