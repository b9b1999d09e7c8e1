/*
 * Binds layout_icon_text_view, which is inflated straight into a required parent, so the binding's
 * root is that parent rather than a view of the layout's own. There is no detached or
 * optional-attach overload. After inflation, bind finds the four children (icUpdate, ivEndIcon,
 * ivIcon, tvText) under the given root in that order. It stops at the first one absent with a
 * NullPointerException naming it.
 */
package ua.com.lanbetec.core.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.R;

public final class LayoutIconTextViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind, which is the parent when created through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icUpdate;

  @NonNull
  public final AppCompatImageView ivEndIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView tvText;

  private LayoutIconTextViewBinding(@NonNull View rootView, @NonNull ImageView icUpdate,
      @NonNull AppCompatImageView ivEndIcon, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.icUpdate = icUpdate;
    this.ivEndIcon = ivEndIcon;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly to it and it becomes
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is unused. bind then
    // searches everything under parent, so a child already there with one of these ids may be the
    // one bound.
    inflater.inflate(R.layout.layout_icon_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutIconTextViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ic_update;
      ImageView icUpdate = ViewBindings.findChildViewById(rootView, id);
      if (icUpdate == null) {
        break missingId;
      }

      id = R.id.ivEndIcon;
      AppCompatImageView ivEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root.
      return new LayoutIconTextViewBinding(rootView, icUpdate, ivEndIcon, ivIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
