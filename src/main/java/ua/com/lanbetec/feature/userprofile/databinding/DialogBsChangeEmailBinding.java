/*
 * Binds the views of the dialog_bs_change_email layout to typed fields: a save button, an edit
 * text and a text input layout, plus the ConstraintLayout root. Both inflate overloads build the
 * view tree from that layout and pass its root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks each id up in turn and builds the holder only when all three are found, so
 * every public field of a returned instance is set. A tree missing any of the ids fails the same
 * way on both paths.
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

public final class DialogBsChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout tilEmail;

  private DialogBsChangeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveEmail, @NonNull TextInputEditText etEmail,
      @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.btnSaveEmail = btnSaveEmail;
    this.etEmail = etEmail;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached. It is attached just below only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bs_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsChangeEmailBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A break anywhere in this block skips the return and lands on the lookup of the name for id,
    // which then throws.
    missingId: {
      id = R.id.btnSaveEmail;
      Button btnSaveEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      return new DialogBsChangeEmailBinding((ConstraintLayout) rootView, btnSaveEmail, etEmail,
          tilEmail);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
