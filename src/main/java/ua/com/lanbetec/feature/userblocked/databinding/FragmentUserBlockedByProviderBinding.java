/*
 * Binds the fragment_user_blocked_by_provider screen, a ConstraintLayout root with a toolbar and
 * divider, a logo image, a message text and a call button. inflate creates the tree from the
 * layout resource and passes it to bind, which finds all five children in turn and builds the
 * binding only when none is missing.
 */
package ua.com.lanbetec.feature.userblocked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.userblocked.R;

public final class FragmentUserBlockedByProviderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCallToProvider;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DividerView toolbarDivider;

  @NonNull
  public final MaterialTextView tvMessage;

  /**
   * Reached only through bind, so each argument here has already been checked for null.
   */
  private FragmentUserBlockedByProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCallToProvider, @NonNull AppCompatImageView ivLogo,
      @NonNull MaterialToolbar toolbar, @NonNull DividerView toolbarDivider,
      @NonNull MaterialTextView tvMessage) {
    this.rootView = rootView;
    this.btnCallToProvider = btnCallToProvider;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBlockedByProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBlockedByProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // params; attaching is done just below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_user_blocked_by_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBlockedByProviderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each lookup sets id before searching, so when a search returns null and the block is left,
    // id is exactly the missing view; with btnCallToProvider and ivLogo present but toolbar
    // absent, the error names toolbar.
    missingId: {
      id = R.id.btnCallToProvider;
      MaterialButton btnCallToProvider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallToProvider == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      DividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all five
      // children were found.
      return new FragmentUserBlockedByProviderBinding((ConstraintLayout) rootView,
          btnCallToProvider, ivLogo, toolbar, toolbarDivider, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
