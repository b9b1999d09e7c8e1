/*
 * Inflates or wraps the entrance bottom-sheet layout and exposes its apply button and text field
 * as typed fields. bind finds both by id, button first, and throws on the first one absent.
 */
package ua.com.lanbetec.feature.trip.params.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ua.com.lanbetec.feature.trip.params.R;

public final class DialogBsSetEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyEntrance;

  @NonNull
  public final TextInputEditText etEntrance;

  private DialogBsSetEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyEntrance, @NonNull TextInputEditText etEntrance) {
    this.rootView = rootView;
    this.btnApplyEntrance = btnApplyEntrance;
    this.etEntrance = etEntrance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsSetEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is built without container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsSetEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The returned root is always the layout
    // root, attached afterwards only on request.
    View root = inflater.inflate(R.layout.dialog_bs_set_entrance, parent, false);
    // True requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsSetEntranceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApplyEntrance;
      Button btnApplyEntrance = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyEntrance == null) {
        break missingId;
      }

      id = R.id.etEntrance;
      TextInputEditText etEntrance = ViewBindings.findChildViewById(rootView, id);
      if (etEntrance == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, else this cast throws ClassCastException.
      return new DialogBsSetEntranceBinding((ConstraintLayout) rootView, btnApplyEntrance,
          etEntrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the button is found but etEntrance is missing, id holds R.id.etEntrance and the
    // message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
