/*
 * Gives typed access to the eight child views of the dialog_app_wrapper layout: three buttons, the
 * button row, a content frame, title and message text, and a header view. Both inflate overloads
 * end in bind, which looks up each id under the given root in a fixed order. It stops at the first
 * id not found and raises NullPointerException naming that resource. The root is cast to
 * ConstraintLayout only after every lookup succeeds, so a root of another type fails with
 * ClassCastException at that point.
 */
package ua.com.lanbetec.core.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.R;

public final class DialogAppWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDialogNegative;

  @NonNull
  public final MaterialButton btnDialogNeutral;

  @NonNull
  public final MaterialButton btnDialogPositive;

  @NonNull
  public final ConstraintLayout clDialogButtons;

  @NonNull
  public final FrameLayout flDialogContent;

  @NonNull
  public final MaterialTextView tvDialogMessage;

  @NonNull
  public final MaterialTextView tvDialogTitle;

  @NonNull
  public final View vDialogHeader;

  private DialogAppWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDialogNegative, @NonNull MaterialButton btnDialogNeutral,
      @NonNull MaterialButton btnDialogPositive, @NonNull ConstraintLayout clDialogButtons,
      @NonNull FrameLayout flDialogContent, @NonNull MaterialTextView tvDialogMessage,
      @NonNull MaterialTextView tvDialogTitle, @NonNull View vDialogHeader) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogNeutral = btnDialogNeutral;
    this.btnDialogPositive = btnDialogPositive;
    this.clDialogButtons = clDialogButtons;
    this.flDialogContent = flDialogContent;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.vDialogHeader = vDialogHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied by the
    // inflater, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is the layout
    // root and the parent only supplies layout parameters. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_app_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppWrapperBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id always holds the lookup that ran last, so after a break it names the absent view. For
    // example, if only btnDialogPositive is missing, the first two lookups succeed, id is
    // R.id.btnDialogPositive, and the message ends with that resource's full name.
    missingId: {
      id = R.id.btnDialogNegative;
      // findChildViewById searches below rootView, not rootView itself.
      MaterialButton btnDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNegative == null) {
        break missingId;
      }

      id = R.id.btnDialogNeutral;
      MaterialButton btnDialogNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNeutral == null) {
        break missingId;
      }

      id = R.id.btnDialogPositive;
      MaterialButton btnDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPositive == null) {
        break missingId;
      }

      id = R.id.clDialogButtons;
      ConstraintLayout clDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (clDialogButtons == null) {
        break missingId;
      }

      id = R.id.flDialogContent;
      FrameLayout flDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (flDialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      MaterialTextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      MaterialTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.vDialogHeader;
      View vDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (vDialogHeader == null) {
        break missingId;
      }

      return new DialogAppWrapperBinding((ConstraintLayout) rootView, btnDialogNegative,
          btnDialogNeutral, btnDialogPositive, clDialogButtons, flDialogContent, tvDialogMessage,
          tvDialogTitle, vDialogHeader);
    }
    // getResourceName yields the full name in package:type/entry form, which makes the message
    // readable without the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
