/*
 * Binds the views of the fragment_auth_accept_policy layout to typed fields for use by the code
 * that shows this layout. Both inflate methods create the view tree and hand it to bind. bind
 * resolves the children in a fixed order and fails on the first one that is missing. The root
 * doubles as clContent, so the root has to be a ConstraintLayout. The private constructor is
 * reached only once every lookup has succeeded.
 */
package ua.com.lanbetec.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.auth.R;

/**
 * A view binding class for the layout file fragment_auth_accept_policy.xml
 */
public final class FragmentAuthAcceptPolicyBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAuthAcceptPolicy;

  /**
   * Same object as rootView, not a separate child; bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivAuthAcceptPolicyIcon;

  @NonNull
  public final MaterialTextView tvAuthAcceptPolicyHint;

  @NonNull
  public final MaterialTextView tvAuthAcceptPolicyRuleLabel;

  /**
   * Only bind calls this, and only with non-null views it has already found.
   */
  private FragmentAuthAcceptPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuthAcceptPolicy, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView ivAuthAcceptPolicyIcon,
      @NonNull MaterialTextView tvAuthAcceptPolicyHint,
      @NonNull MaterialTextView tvAuthAcceptPolicyRuleLabel) {
    this.rootView = rootView;
    this.btnAuthAcceptPolicy = btnAuthAcceptPolicy;
    this.clContent = clContent;
    this.ivAuthAcceptPolicyIcon = ivAuthAcceptPolicyIcon;
    this.tvAuthAcceptPolicyHint = tvAuthAcceptPolicyHint;
    this.tvAuthAcceptPolicyRuleLabel = tvAuthAcceptPolicyRuleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthAcceptPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthAcceptPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so the returned View is the layout root
    // and can go straight to bind; the optional addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_accept_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthAcceptPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so when a block exits early it names the view that was
    // not found.
    missingId: {
      id = R.id.btnAuthAcceptPolicy;
      MaterialButton btnAuthAcceptPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthAcceptPolicy == null) {
        break missingId;
      }

      // No lookup: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after btnAuthAcceptPolicy has already been found.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.ivAuthAcceptPolicyIcon;
      // findChildViewById searches the root's descendants and returns null when the ID is absent;
      // a view with this ID but of another class fails the cast to AppCompatImageView instead.
      AppCompatImageView ivAuthAcceptPolicyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthAcceptPolicyIcon == null) {
        break missingId;
      }

      id = R.id.tvAuthAcceptPolicyHint;
      MaterialTextView tvAuthAcceptPolicyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthAcceptPolicyHint == null) {
        break missingId;
      }

      id = R.id.tvAuthAcceptPolicyRuleLabel;
      MaterialTextView tvAuthAcceptPolicyRuleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthAcceptPolicyRuleLabel == null) {
        break missingId;
      }

      return new FragmentAuthAcceptPolicyBinding((ConstraintLayout) rootView,
          btnAuthAcceptPolicy, clContent, ivAuthAcceptPolicyIcon, tvAuthAcceptPolicyHint,
          tvAuthAcceptPolicyRuleLabel);
    }
    // Example: a layout without tvAuthAcceptPolicyHint leaves id at R.id.tvAuthAcceptPolicyHint,
    // and the exception text ends with "id/tvAuthAcceptPolicyHint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
