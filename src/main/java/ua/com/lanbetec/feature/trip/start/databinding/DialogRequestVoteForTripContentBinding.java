/*
 * Gives typed access to the views of the dialog_request_vote_for_trip_content layout, so callers
 * need no id lookups of their own. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id, throws at the first one that is absent, and
 * otherwise hands all of them to the private constructor. Instances therefore come only from bind,
 * and every public field is set once and is non-null.
 */
package ua.com.lanbetec.feature.trip.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.start.R;

public final class DialogRequestVoteForTripContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier tripInfoLabelBarrier;

  @NonNull
  public final MaterialTextView tvTripCarBrand;

  @NonNull
  public final MaterialTextView tvTripCarBrandLabel;

  @NonNull
  public final MaterialTextView tvTripCarColor;

  @NonNull
  public final MaterialTextView tvTripCarColorLabel;

  @NonNull
  public final MaterialTextView tvTripCarNumber;

  @NonNull
  public final MaterialTextView tvTripCarNumberLabel;

  @NonNull
  public final MaterialTextView tvTripDate;

  @NonNull
  public final MaterialTextView tvTripDateLabel;

  @NonNull
  public final MaterialTextView tvTripProvider;

  @NonNull
  public final MaterialTextView tvTripProviderLabel;

  /**
   * Private, so bind, which has already rejected any null lookup, is the only caller; it just
   * stores the references.
   */
  private DialogRequestVoteForTripContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier tripInfoLabelBarrier, @NonNull MaterialTextView tvTripCarBrand,
      @NonNull MaterialTextView tvTripCarBrandLabel, @NonNull MaterialTextView tvTripCarColor,
      @NonNull MaterialTextView tvTripCarColorLabel, @NonNull MaterialTextView tvTripCarNumber,
      @NonNull MaterialTextView tvTripCarNumberLabel, @NonNull MaterialTextView tvTripDate,
      @NonNull MaterialTextView tvTripDateLabel, @NonNull MaterialTextView tvTripProvider,
      @NonNull MaterialTextView tvTripProviderLabel) {
    this.rootView = rootView;
    this.tripInfoLabelBarrier = tripInfoLabelBarrier;
    this.tvTripCarBrand = tvTripCarBrand;
    this.tvTripCarBrandLabel = tvTripCarBrandLabel;
    this.tvTripCarColor = tvTripCarColor;
    this.tvTripCarColorLabel = tvTripCarColorLabel;
    this.tvTripCarNumber = tvTripCarNumber;
    this.tvTripCarNumberLabel = tvTripCarNumberLabel;
    this.tvTripDate = tvTripDate;
    this.tvTripDateLabel = tvTripDateLabel;
    this.tvTripProvider = tvTripProvider;
    this.tvTripProviderLabel = tvTripProviderLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestVoteForTripContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params;
   * attaching is done afterwards by addView. A null parent with attachToParent true therefore
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static DialogRequestVoteForTripContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_vote_for_trip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, but rootView must itself be a ConstraintLayout or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static DialogRequestVoteForTripContentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with id set to that view's id.
    int id;
    // Lookups run in a fixed order and only the first absent view is reported: with tvTripCarBrand
    // and tvTripDate both absent, the message names tvTripCarBrand.
    missingId: {
      id = R.id.tripInfoLabelBarrier;
      // findChildViewById returns null when no descendant has this id. A view with the id but of
      // another type throws ClassCastException here instead of breaking out.
      Barrier tripInfoLabelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoLabelBarrier == null) {
        break missingId;
      }

      id = R.id.tvTripCarBrand;
      MaterialTextView tvTripCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarBrand == null) {
        break missingId;
      }

      id = R.id.tvTripCarBrandLabel;
      MaterialTextView tvTripCarBrandLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarBrandLabel == null) {
        break missingId;
      }

      id = R.id.tvTripCarColor;
      MaterialTextView tvTripCarColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarColor == null) {
        break missingId;
      }

      id = R.id.tvTripCarColorLabel;
      MaterialTextView tvTripCarColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarColorLabel == null) {
        break missingId;
      }

      id = R.id.tvTripCarNumber;
      MaterialTextView tvTripCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarNumber == null) {
        break missingId;
      }

      id = R.id.tvTripCarNumberLabel;
      MaterialTextView tvTripCarNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCarNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvTripDate;
      MaterialTextView tvTripDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDate == null) {
        break missingId;
      }

      id = R.id.tvTripDateLabel;
      MaterialTextView tvTripDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDateLabel == null) {
        break missingId;
      }

      id = R.id.tvTripProvider;
      MaterialTextView tvTripProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvTripProvider == null) {
        break missingId;
      }

      id = R.id.tvTripProviderLabel;
      MaterialTextView tvTripProviderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripProviderLabel == null) {
        break missingId;
      }

      return new DialogRequestVoteForTripContentBinding((ConstraintLayout) rootView,
          tripInfoLabelBarrier, tvTripCarBrand, tvTripCarBrandLabel, tvTripCarColor,
          tvTripCarColorLabel, tvTripCarNumber, tvTripCarNumberLabel, tvTripDate,
          tvTripDateLabel, tvTripProvider, tvTripProviderLabel);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into the full resource name for the message. The label and this local may share the name
    // missingId because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, so callers that catch that type also catch a layout lacking a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
