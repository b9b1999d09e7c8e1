/*
 * Wraps the call-to dialog layout and holds its two clickable rows, one for the driver and one for
 * the provider. Callers either inflate the layout through an inflate overload or pass an existing
 * view to bind; both paths check that both rows exist before the instance is built.
 */
package ua.com.lanbetec.feature.trip.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.trip.active.R;

public final class DialogCallToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llCallToDriver;

  @NonNull
  public final LinearLayoutCompat llCallToProvider;

  private DialogCallToBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llCallToDriver,
      @NonNull LinearLayoutCompat llCallToProvider) {
    this.rootView = rootView;
    this.llCallToDriver = llCallToDriver;
    this.llCallToProvider = llCallToProvider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallToBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached, and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, not the parent; attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_call_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallToBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so if both rows are missing the exception names llCallToDriver, the
    // first one checked.
    missingId: {
      id = R.id.llCallToDriver;
      LinearLayoutCompat llCallToDriver = ViewBindings.findChildViewById(rootView, id);
      if (llCallToDriver == null) {
        break missingId;
      }

      id = R.id.llCallToProvider;
      LinearLayoutCompat llCallToProvider = ViewBindings.findChildViewById(rootView, id);
      if (llCallToProvider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new DialogCallToBinding((ConstraintLayout) rootView, llCallToDriver,
          llCallToProvider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
