/*
 * Gives typed access to the save button, name edit text and name text input layout of the
 * dialog_bs_change_name layout, alongside its ConstraintLayout root. Both inflate overloads end in
 * bind. The one-argument form inflates with no parent and leaves the root detached. bind returns a
 * new holder only when all three ids are found, and otherwise throws a NullPointerException naming
 * the first missing one.
 */
package ua.com.lanbetec.feature.userprofile.databinding;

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
import com.google.android.material.textfield.TextInputLayout;

import ua.com.lanbetec.feature.userprofile.R;

public final class DialogBsChangeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveName;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputLayout tilName;

  private DialogBsChangeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveName, @NonNull TextInputEditText etName,
      @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.btnSaveName = btnSaveName;
    this.etName = etName;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bs_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsChangeNameBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's id, so the
    // code after it reports the first missing view. For example, a layout without etName stops
    // there and names etName, never reaching tilName.
    missingId: {
      id = R.id.btnSaveName;
      Button btnSaveName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveName == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new DialogBsChangeNameBinding((ConstraintLayout) rootView, btnSaveName, etName,
          tilName);
    }
    // Converts the numeric id into its full resource name so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
