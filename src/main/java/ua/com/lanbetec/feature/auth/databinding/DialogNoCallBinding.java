/*
 * Binds the views of the dialog_no_call layout to typed fields, so callers get each child once
 * instead of looking it up again and again. Both inflate methods build the view tree and pass it
 * to bind. bind finds each required child by ID and throws if any is absent; otherwise it creates
 * the instance through the private constructor. The root must be a ConstraintLayout, and getRoot
 * returns it.
 */
package ua.com.lanbetec.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.auth.R;

/**
 * A view binding class for the layout file dialog_no_call.xml
 */
public final class DialogNoCallBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the interface's View return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnChangePhone;

  @NonNull
  public final LinearLayout btnRepeatCall;

  @NonNull
  public final LinearLayout btnSendSms;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvThisNumberSelect;

  /**
   * Private so that an instance exists only after bind has found every child.
   */
  private DialogNoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnChangePhone, @NonNull LinearLayout btnRepeatCall,
      @NonNull LinearLayout btnSendSms, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvThisNumberSelect) {
    this.rootView = rootView;
    this.btnChangePhone = btnChangePhone;
    this.btnRepeatCall = btnRepeatCall;
    this.btnSendSms = btnSendSms;
    this.linearLayout = linearLayout;
    this.tvThisNumberSelect = tvThisNumberSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-specific layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is always
    // done separately below, so inflate hands back the layout root, not the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_no_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoCallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order; later views are never checked.
    missingId: {
      id = R.id.btnChangePhone;
      LinearLayout btnChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhone == null) {
        break missingId;
      }

      id = R.id.btnRepeatCall;
      LinearLayout btnRepeatCall = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatCall == null) {
        break missingId;
      }

      id = R.id.btnSendSms;
      LinearLayout btnSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvThisNumberSelect;
      TextView tvThisNumberSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvThisNumberSelect == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five children are found, so a missing child
      // is reported before a wrong root type.
      return new DialogNoCallBinding((ConstraintLayout) rootView, btnChangePhone, btnRepeatCall,
          btnSendSms, linearLayout, tvThisNumberSelect);
    }
    // Example: if btnRepeatCall is absent, id still holds R.id.btnRepeatCall, and the message ends
    // with its package-qualified resource name, "…:id/btnRepeatCall".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
