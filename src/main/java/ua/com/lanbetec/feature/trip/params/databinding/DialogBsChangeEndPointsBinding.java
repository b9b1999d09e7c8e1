/*
 * Inflates or wraps the bottom-sheet layout for changing end points and exposes its apply button,
 * add-point row and label, point list container and list as typed fields. bind resolves five
 * children by id in a fixed order and throws on the first missing one. The content container is
 * the root itself, so it is exposed both through getRoot and as clEndPointsContent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.params.R;

public final class DialogBsChangeEndPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyEndPoints;

  /**
   * Same object as rootView, because bind reads it from the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clEndPointsContent;

  @NonNull
  public final LinearLayoutCompat llAddEndPoint;

  @NonNull
  public final LinearLayoutCompat llPointListContent;

  @NonNull
  public final RecyclerView rvEndPoints;

  @NonNull
  public final MaterialTextView tvAddEndPoint;

  private DialogBsChangeEndPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyEndPoints, @NonNull ConstraintLayout clEndPointsContent,
      @NonNull LinearLayoutCompat llAddEndPoint, @NonNull LinearLayoutCompat llPointListContent,
      @NonNull RecyclerView rvEndPoints, @NonNull MaterialTextView tvAddEndPoint) {
    this.rootView = rootView;
    this.btnApplyEndPoints = btnApplyEndPoints;
    this.clEndPointsContent = clEndPointsContent;
    this.llAddEndPoint = llAddEndPoint;
    this.llPointListContent = llPointListContent;
    this.rvEndPoints = rvEndPoints;
    this.tvAddEndPoint = tvAddEndPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsChangeEndPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsChangeEndPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, when asked for, is done by addView
    // below.
    View root = inflater.inflate(R.layout.dialog_bs_change_end_points, parent, false);
    // True requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsChangeEndPointsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApplyEndPoints;
      Button btnApplyEndPoints = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyEndPoints == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so this step never breaks out. It needs the root
      // to be a ConstraintLayout and throws ClassCastException otherwise, though only after
      // btnApplyEndPoints has been found.
      ConstraintLayout clEndPointsContent = (ConstraintLayout) rootView;

      id = R.id.llAddEndPoint;
      LinearLayoutCompat llAddEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (llAddEndPoint == null) {
        break missingId;
      }

      id = R.id.llPointListContent;
      LinearLayoutCompat llPointListContent = ViewBindings.findChildViewById(rootView, id);
      if (llPointListContent == null) {
        break missingId;
      }

      id = R.id.rvEndPoints;
      RecyclerView rvEndPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvEndPoints == null) {
        break missingId;
      }

      id = R.id.tvAddEndPoint;
      MaterialTextView tvAddEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEndPoint == null) {
        break missingId;
      }

      return new DialogBsChangeEndPointsBinding((ConstraintLayout) rootView, btnApplyEndPoints,
          clEndPointsContent, llAddEndPoint, llPointListContent, rvEndPoints, tvAddEndPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the button, add row and list container are present but rvEndPoints is absent, id
    // holds R.id.rvEndPoints and tvAddEndPoint is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
