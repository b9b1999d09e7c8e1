/*
 * Holds typed references to four views of the dialog_bs_change_phone layout plus its
 * ConstraintLayout root: a save button, an edit text, a text input layout and a description text
 * view. inflate builds the tree from that layout and forwards it to bind, and bind alone can wrap
 * a tree inflated elsewhere. Construction goes only through bind, and bind constructs only after
 * every lookup succeeds, so no public field of a returned holder is null.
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
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.userprofile.R;

public final class DialogBsChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSavePhone;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final MaterialTextView tvDescription;

  private DialogBsChangePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSavePhone, @NonNull TextInputEditText etPhone,
      @NonNull TextInputLayout tilPhone, @NonNull MaterialTextView tvDescription) {
    this.rootView = rootView;
    this.btnSavePhone = btnSavePhone;
    this.etPhone = etPhone;
    this.tilPhone = tilPhone;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still shapes the root's layout
    // params. The addView below attaches the root only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bs_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsChangePhoneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first miss. The id variable then names that miss
    // for the exception thrown after the block.
    missingId: {
      id = R.id.btnSavePhone;
      Button btnSavePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePhone == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      // tvDescription is checked last, so a layout missing both etPhone and tvDescription reports
      // etPhone.
      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type,
      // and only after all four views were found.
      return new DialogBsChangePhoneBinding((ConstraintLayout) rootView, btnSavePhone, etPhone,
          tilPhone, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
