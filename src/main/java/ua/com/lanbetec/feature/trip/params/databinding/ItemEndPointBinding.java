/*
 * Binds the end-point row layout to its root ConstraintLayout and three non-null children: move
 * and remove buttons and a name label. inflate builds the row from R.layout.item_end_point and
 * hands it to bind. bind either returns a complete binding or throws naming the first id it could
 * not find.
 */
package ua.com.lanbetec.feature.trip.params.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.params.R;

public final class ItemEndPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMoveEndPoint;

  @NonNull
  public final MaterialButton btnRemoveEndPoint;

  @NonNull
  public final MaterialTextView tvEndPointName;

  private ItemEndPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMoveEndPoint, @NonNull MaterialButton btnRemoveEndPoint,
      @NonNull MaterialTextView tvEndPointName) {
    this.rootView = rootView;
    this.btnMoveEndPoint = btnMoveEndPoint;
    this.btnRemoveEndPoint = btnRemoveEndPoint;
    this.tvEndPointName = tvEndPointName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEndPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the row itself; when attachToParent is true, parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_end_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Checked in the order move, remove, name; if the remove button and the name are both
      // absent, only btnRemoveEndPoint is reported, because its break runs first.
      id = R.id.btnMoveEndPoint;
      MaterialButton btnMoveEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveEndPoint == null) {
        break missingId;
      }

      id = R.id.btnRemoveEndPoint;
      MaterialButton btnRemoveEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveEndPoint == null) {
        break missingId;
      }

      id = R.id.tvEndPointName;
      MaterialTextView tvEndPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPointName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the row
      // root is not a ConstraintLayout.
      return new ItemEndPointBinding((ConstraintLayout) rootView, btnMoveEndPoint, btnRemoveEndPoint,
          tvEndPointName);
    }
    // Reached only by a break, with id still set to the failed lookup, so the message names that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
