/*
 * Wraps the item_notification_history layout, whose root is a CardView, and holds typed references
 * to its ImageView and three TextViews. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id and either returns a binding holding all of them or
 * throws, naming the first id it could not find. bind also accepts a view that was inflated
 * elsewhere from the same layout.
 */
package ua.com.lanbetec.feature.notification.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.lanbetec.feature.notification.history.R;

public final class ItemNotificationHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNewNotification;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private ItemNotificationHistoryBinding(@NonNull CardView rootView,
      @NonNull ImageView ivNewNotification, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNewNotification = ivNewNotification;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand afterwards. This way the
    // parent still supplies layout params, but the inflated root is returned instead of the
    // parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // When several views are absent, the order of the lookups decides which id is reported.
    missingId: {
      id = R.id.ivNewNotification;
      ImageView ivNewNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNewNotification == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView. Any other root type throws ClassCastException,
      // and only after all four children have been found.
      return new ItemNotificationHistoryBinding((CardView) rootView, ivNewNotification, tvDate,
          tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
