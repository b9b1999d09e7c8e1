/*
 * Wraps the active-trip screen layout and exposes 24 typed child views: buttons, layout
 * containers, a card, a divider, two images and pairs of car label and value texts. The two
 * inflate overloads and bind are the only ways to get an instance, and every path ends in bind.
 * bind resolves each view by id in a fixed order and builds the instance only when every lookup
 * succeeds; the first missing id aborts the bind and is reported by its resource name. After that,
 * the references never change, so a caller that recreates the view tree must bind again to get
 * references to the new views.
 */
package ua.com.lanbetec.feature.trip.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.trip.active.R;

public final class FragmentTripActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper view, but bind still requires it, so it must carry this
   * id in the layout like any other child.
   */
  @NonNull
  public final Barrier brCarLabels;

  @NonNull
  public final MaterialButton btnCallTo;

  @NonNull
  public final MaterialButton btnCancelTrip;

  @NonNull
  public final MaterialButton btnNewTrip;

  @NonNull
  public final ConstraintLayout clCarArriveTime;

  @NonNull
  public final ConstraintLayout clCarInfoBlock;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clMenuContent;

  @NonNull
  public final MaterialCardView cvMenuContent;

  /**
   * Typed as the project's own divider class; the layout view with this id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final DividerView dvCallButton;

  @NonNull
  public final AppCompatImageView ivCarLogo;

  @NonNull
  public final ShapeableImageView ivProviderIcon;

  @NonNull
  public final MaterialTextView tvCarArriveTime;

  @NonNull
  public final MaterialTextView tvCarArriveTimeLabel;

  @NonNull
  public final MaterialTextView tvCarColor;

  @NonNull
  public final MaterialTextView tvCarColorLabel;

  @NonNull
  public final MaterialTextView tvCarModel;

  @NonNull
  public final MaterialTextView tvCarModelLabel;

  @NonNull
  public final MaterialTextView tvCarNumber;

  @NonNull
  public final MaterialTextView tvCarNumberLabel;

  @NonNull
  public final MaterialTextView tvCarType;

  @NonNull
  public final MaterialTextView tvCarTypeLabel;

  @NonNull
  public final MaterialTextView tvCost;

  @NonNull
  public final MaterialTextView tvProviderName;

  /**
   * Private, so instances come only from bind; parameters follow the alphabetical order of the
   * view ids, the same order bind looks them up in.
   */
  private FragmentTripActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brCarLabels, @NonNull MaterialButton btnCallTo,
      @NonNull MaterialButton btnCancelTrip, @NonNull MaterialButton btnNewTrip,
      @NonNull ConstraintLayout clCarArriveTime, @NonNull ConstraintLayout clCarInfoBlock,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout clMenuContent,
      @NonNull MaterialCardView cvMenuContent, @NonNull DividerView dvCallButton,
      @NonNull AppCompatImageView ivCarLogo, @NonNull ShapeableImageView ivProviderIcon,
      @NonNull MaterialTextView tvCarArriveTime, @NonNull MaterialTextView tvCarArriveTimeLabel,
      @NonNull MaterialTextView tvCarColor, @NonNull MaterialTextView tvCarColorLabel,
      @NonNull MaterialTextView tvCarModel, @NonNull MaterialTextView tvCarModelLabel,
      @NonNull MaterialTextView tvCarNumber, @NonNull MaterialTextView tvCarNumberLabel,
      @NonNull MaterialTextView tvCarType, @NonNull MaterialTextView tvCarTypeLabel,
      @NonNull MaterialTextView tvCost, @NonNull MaterialTextView tvProviderName) {
    this.rootView = rootView;
    this.brCarLabels = brCarLabels;
    this.btnCallTo = btnCallTo;
    this.btnCancelTrip = btnCancelTrip;
    this.btnNewTrip = btnNewTrip;
    this.clCarArriveTime = clCarArriveTime;
    this.clCarInfoBlock = clCarInfoBlock;
    this.clInfo = clInfo;
    this.clMenuContent = clMenuContent;
    this.cvMenuContent = cvMenuContent;
    this.dvCallButton = dvCallButton;
    this.ivCarLogo = ivCarLogo;
    this.ivProviderIcon = ivProviderIcon;
    this.tvCarArriveTime = tvCarArriveTime;
    this.tvCarArriveTimeLabel = tvCarArriveTimeLabel;
    this.tvCarColor = tvCarColor;
    this.tvCarColorLabel = tvCarColorLabel;
    this.tvCarModel = tvCarModel;
    this.tvCarModelLabel = tvCarModelLabel;
    this.tvCarNumber = tvCarNumber;
    this.tvCarNumberLabel = tvCarNumberLabel;
    this.tvCarType = tvCarType;
    this.tvCarTypeLabel = tvCarTypeLabel;
    this.tvCost = tvCost;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout handed to bind, even after it has been attached to some parent.
    return rootView;
  }

  @NonNull
  public static FragmentTripActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so layout params are not resolved against any
    // container until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because attaching during inflation would return the parent, and
    // bind must search and cast the layout's own root.
    View root = inflater.inflate(R.layout.fragment_trip_active, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripActiveBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing id, so the code
    // after the block knows which view to report.
    missingId: {
      // Because the lookups run in a fixed order, the exception names only the first missing view;
      // for example, if btnNewTrip and tvCost are both absent, only btnNewTrip is reported.
      id = R.id.brCarLabels;
      Barrier brCarLabels = ViewBindings.findChildViewById(rootView, id);
      if (brCarLabels == null) {
        break missingId;
      }

      id = R.id.btnCallTo;
      MaterialButton btnCallTo = ViewBindings.findChildViewById(rootView, id);
      if (btnCallTo == null) {
        break missingId;
      }

      id = R.id.btnCancelTrip;
      MaterialButton btnCancelTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTrip == null) {
        break missingId;
      }

      id = R.id.btnNewTrip;
      MaterialButton btnNewTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnNewTrip == null) {
        break missingId;
      }

      id = R.id.clCarArriveTime;
      ConstraintLayout clCarArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (clCarArriveTime == null) {
        break missingId;
      }

      id = R.id.clCarInfoBlock;
      ConstraintLayout clCarInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (clCarInfoBlock == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clMenuContent;
      ConstraintLayout clMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (clMenuContent == null) {
        break missingId;
      }

      id = R.id.cvMenuContent;
      MaterialCardView cvMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuContent == null) {
        break missingId;
      }

      id = R.id.dvCallButton;
      // findChildViewById returns its result with an unchecked cast, so a view that has this id
      // but a different class fails here with ClassCastException instead of taking the null
      // branch.
      DividerView dvCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dvCallButton == null) {
        break missingId;
      }

      id = R.id.ivCarLogo;
      AppCompatImageView ivCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCarLogo == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ShapeableImageView ivProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.tvCarArriveTime;
      MaterialTextView tvCarArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCarArriveTime == null) {
        break missingId;
      }

      id = R.id.tvCarArriveTimeLabel;
      MaterialTextView tvCarArriveTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarArriveTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvCarColor;
      MaterialTextView tvCarColor = ViewBindings.findChildViewById(rootView, id);
      if (tvCarColor == null) {
        break missingId;
      }

      id = R.id.tvCarColorLabel;
      MaterialTextView tvCarColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarColorLabel == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      MaterialTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarModelLabel;
      MaterialTextView tvCarModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModelLabel == null) {
        break missingId;
      }

      id = R.id.tvCarNumber;
      MaterialTextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvCarNumberLabel;
      MaterialTextView tvCarNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvCarType;
      MaterialTextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tvCarTypeLabel;
      MaterialTextView tvCarTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvCost;
      MaterialTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      MaterialTextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      // Reached only after all 24 lookups have returned non-null, which is what lets every
      // constructor parameter be marked NonNull; the cast also requires the root to be a
      // ConstraintLayout.
      return new FragmentTripActiveBinding((ConstraintLayout) rootView, brCarLabels, btnCallTo,
          btnCancelTrip, btnNewTrip, clCarArriveTime, clCarInfoBlock, clInfo, clMenuContent,
          cvMenuContent, dvCallButton, ivCarLogo, ivProviderIcon, tvCarArriveTime,
          tvCarArriveTimeLabel, tvCarColor, tvCarColorLabel, tvCarModel, tvCarModelLabel,
          tvCarNumber, tvCarNumberLabel, tvCarType, tvCarTypeLabel, tvCost, tvProviderName);
    }
    // Resolves the failing numeric id to its package-qualified resource name, so the message
    // points straight at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
