/*
 * Binds the fragment_user_blocked_by_lanbetec screen, whose ConstraintLayout root carries a
 * toolbar with a divider, two logo images, a message text and a contact button. Both inflate
 * overloads end in bind, which resolves every required child before the private constructor runs,
 * so a returned binding never holds a null view.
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

/**
 * Binding for fragment_user_blocked_by_lanbetec. It has six required views, and ivLogo and
 * ivLanbetecLogo are separate views, each found by its own id.
 */
public final class FragmentUserBlockedByLanbetecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivLanbetecLogo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final DividerView toolbarDivider;

  @NonNull
  public final MaterialTextView tvMessage;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentUserBlockedByLanbetecBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContactUs, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivLanbetecLogo, @NonNull MaterialToolbar toolbar,
      @NonNull DividerView toolbarDivider, @NonNull MaterialTextView tvMessage) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.ivLogo = ivLogo;
    this.ivLanbetecLogo = ivLanbetecLogo;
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
  public static FragmentUserBlockedByLanbetecBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBlockedByLanbetecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_blocked_by_lanbetec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBlockedByLanbetecBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the constructor's argument order, and the labelled block is left at the first
    // null with id set to the view that was not found, so a layout lacking both toolbar and
    // tvMessage reports toolbar.
    missingId: {
      id = R.id.btnContactUs;
      MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLanbetecLogo;
      AppCompatImageView ivLanbetecLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLanbetecLogo == null) {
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

      // The cast requires the root view to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after all six lookups succeed.
      return new FragmentUserBlockedByLanbetecBinding((ConstraintLayout) rootView, btnContactUs,
          ivLogo, ivLanbetecLogo, toolbar, toolbarDivider, tvMessage);
    }
    // The resource name of the failing id is built only on this failure path, so successful binds
    // never look it up in Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
