/*
 * Wraps the fragment_user_profile layout, whose root is a LinearLayout, in typed fields. These are
 * three edit texts and three text input layouts for email, name and phone, a toolbar, and two
 * IconTextView menu entries. inflate builds the tree and passes it to bind; bind checks each of
 * the nine lookups in a fixed order and constructs the holder only when all succeed.
 * clUserProfileScreen is not looked up at all but taken from the root itself, so it and getRoot
 * return the same view. Any caller that swaps the root type in the layout must keep it a
 * LinearLayout, or both casts in bind fail.
 */
package ua.com.lanbetec.feature.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.userprofile.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root by cast instead of by id, so it can never
   * be reported as missing.
   */
  @NonNull
  public final LinearLayout clUserProfileScreen;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final IconTextView tvMenuDeleteProfile;

  @NonNull
  public final IconTextView tvMenuLogout;

  private FragmentUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clUserProfileScreen, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilPhone, @NonNull MaterialToolbar toolbar,
      @NonNull IconTextView tvMenuDeleteProfile, @NonNull IconTextView tvMenuLogout) {
    this.rootView = rootView;
    this.clUserProfileScreen = clUserProfileScreen;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvMenuDeleteProfile = tvMenuDeleteProfile;
    this.tvMenuLogout = tvMenuLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // Attachment is done below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Leaving this labeled block by break skips construction. Execution then reaches the lookup of
    // the resource name for whichever id was last assigned.
    missingId: {
      // No lookup or null check here because the root is this view. A root that is not a
      // LinearLayout throws ClassCastException before any id is searched.
      LinearLayout clUserProfileScreen = (LinearLayout) rootView;

      // The order of lookups decides which id is reported. For example, a layout lacking both
      // tilName and toolbar fails at tilName, since tilName is checked first.
      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMenuDeleteProfile;
      IconTextView tvMenuDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDeleteProfile == null) {
        break missingId;
      }

      id = R.id.tvMenuLogout;
      IconTextView tvMenuLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuLogout == null) {
        break missingId;
      }

      // The root is cast again for rootView. By this point the earlier cast has already proved it
      // is a LinearLayout.
      return new FragmentUserProfileBinding((LinearLayout) rootView, clUserProfileScreen, etEmail,
          etName, etPhone, tilEmail, tilName, tilPhone, toolbar, tvMenuDeleteProfile, tvMenuLogout);
    }
    // id still holds the failed lookup's id, and getResourceName gives its package:type/entry form
    // for the message, such as an entry of id/tvMenuLogout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
