/*
 * Binds the phone-entry dialog layout to seven typed, non-null view fields. inflate builds the
 * view tree from R.layout.dialog_bs_set_user_phone and passes it to bind. bind finds each child by
 * id in a fixed order and builds the binding from them, or throws naming the first id it could not
 * find. The root must be a ConstraintLayout, and getRoot returns that same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.params.R;

public final class DialogBsSetUserPhoneBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached through getRoot so the whole tree is attached as
   * one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApplyPhone;

  @NonNull
  public final TextInputEditText etOtherPhoneNumber;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llOtherContent;

  @NonNull
  public final TextInputLayout tilOtherPhoneNumber;

  @NonNull
  public final MaterialTextView tvOtherPhone;

  @NonNull
  public final MaterialTextView tvSelfPhone;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * each field is set once here and never changes.
   */
  private DialogBsSetUserPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApplyPhone, @NonNull TextInputEditText etOtherPhoneNumber,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayoutCompat llOtherContent,
      @NonNull TextInputLayout tilOtherPhoneNumber, @NonNull MaterialTextView tvOtherPhone,
      @NonNull MaterialTextView tvSelfPhone) {
    this.rootView = rootView;
    this.btnApplyPhone = btnApplyPhone;
    this.etOtherPhoneNumber = etOtherPhoneNumber;
    this.llContent = llContent;
    this.llOtherContent = llOtherContent;
    this.tilOtherPhoneNumber = tilOtherPhoneNumber;
    this.tvOtherPhone = tvOtherPhone;
    this.tvSelfPhone = tvSelfPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBsSetUserPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBsSetUserPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the new root rather than parent,
    // and parent only supplies layout params; parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_bs_set_user_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBsSetUserPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Example: if btnApplyPhone is found but etOtherPhoneNumber is not, id still holds
      // R.id.etOtherPhoneNumber when the break runs, so that name is reported and the later ids
      // are never checked.
      id = R.id.btnApplyPhone;
      Button btnApplyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPhone == null) {
        break missingId;
      }

      id = R.id.etOtherPhoneNumber;
      TextInputEditText etOtherPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etOtherPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llOtherContent;
      LinearLayoutCompat llOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContent == null) {
        break missingId;
      }

      id = R.id.tilOtherPhoneNumber;
      TextInputLayout tilOtherPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilOtherPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvOtherPhone;
      MaterialTextView tvOtherPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPhone == null) {
        break missingId;
      }

      id = R.id.tvSelfPhone;
      MaterialTextView tvSelfPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfPhone == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogBsSetUserPhoneBinding((ConstraintLayout) rootView, btnApplyPhone,
          etOtherPhoneNumber, llContent, llOtherContent, tilOtherPhoneNumber, tvOtherPhone,
          tvSelfPhone);
    }
    // Reached only by a break; getResourceName turns the failed id into its full name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
