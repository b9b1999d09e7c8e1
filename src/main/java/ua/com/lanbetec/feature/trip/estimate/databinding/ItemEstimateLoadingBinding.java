/*
 * Wraps the item_estimate_loading layout, rooted in a FrameLayout, with one required child image
 * looked up by ID. inflate builds the layout and delegates to bind, which throws naming that ID if
 * the image is absent.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.trip.estimate.R;

public final class ItemEstimateLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIsProviderNotAllowed;

  private ItemEstimateLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIsProviderNotAllowed) {
    this.rootView = rootView;
    this.ivIsProviderNotAllowed = ivIsProviderNotAllowed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the item root. Attaching to parent happens
    // just below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_estimate_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimateLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so whenever the exception is thrown id holds this value.
      id = R.id.ivIsProviderNotAllowed;
      AppCompatImageView ivIsProviderNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (ivIsProviderNotAllowed == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after the lookup, so another root type throws
      // ClassCastException.
      return new ItemEstimateLoadingBinding((FrameLayout) rootView, ivIsProviderNotAllowed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
