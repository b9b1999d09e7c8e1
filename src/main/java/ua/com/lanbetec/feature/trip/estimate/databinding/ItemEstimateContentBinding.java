/*
 * Wraps one estimate item layout, rooted in a FrameLayout, with typed references to eight views: a
 * card, a provider icon, name and rating, a cost text, a delivery-percentage text, a guideline and
 * an order button. The inflate overloads build R.layout.item_estimate_content and pass the root to
 * bind. bind resolves each view by ID in turn and throws naming the first one missing, otherwise
 * it constructs the instance, so each public field is non-null.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.trip.estimate.R;

public final class ItemEstimateContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnMakeOrder;

  @NonNull
  public final MaterialCardView cwEstimateContent;

  /**
   * The Guideline is required just like the visible views, so removing it from the layout makes
   * bind throw even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline glInfoBlock;

  @NonNull
  public final AppCompatImageView ivProviderIcon;

  @NonNull
  public final IconTextView tvDeliveryPercentage;

  @NonNull
  public final TextView tvEstimateCost;

  @NonNull
  public final MaterialTextView tvProviderName;

  @NonNull
  public final IconTextView tvProviderRating;

  /**
   * Private; only bind calls it, after all eight lookups succeed.
   */
  private ItemEstimateContentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnMakeOrder, @NonNull MaterialCardView cwEstimateContent,
      @NonNull Guideline glInfoBlock, @NonNull AppCompatImageView ivProviderIcon,
      @NonNull IconTextView tvDeliveryPercentage, @NonNull TextView tvEstimateCost,
      @NonNull MaterialTextView tvProviderName, @NonNull IconTextView tvProviderRating) {
    this.rootView = rootView;
    this.btnMakeOrder = btnMakeOrder;
    this.cwEstimateContent = cwEstimateContent;
    this.glInfoBlock = glInfoBlock;
    this.ivProviderIcon = ivProviderIcon;
    this.tvDeliveryPercentage = tvDeliveryPercentage;
    this.tvEstimateCost = tvEstimateCost;
    this.tvProviderName = tvProviderName;
    this.tvProviderRating = tvProviderRating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimateContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself. With a non-null parent
    // it still gets that parent's layout params, and attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_estimate_content, parent, false);
    // True needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimateContentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path can report which ID failed.
    int id;
    // Any null lookup breaks out of this block to the throw after it. For example, if
    // tvEstimateCost is missing, lookups stop there and tvProviderName and tvProviderRating are
    // never searched.
    missingId: {
      id = R.id.btnMakeOrder;
      MaterialButton btnMakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeOrder == null) {
        break missingId;
      }

      id = R.id.cwEstimateContent;
      MaterialCardView cwEstimateContent = ViewBindings.findChildViewById(rootView, id);
      if (cwEstimateContent == null) {
        break missingId;
      }

      id = R.id.glInfoBlock;
      Guideline glInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (glInfoBlock == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      AppCompatImageView ivProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.tvDeliveryPercentage;
      IconTextView tvDeliveryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPercentage == null) {
        break missingId;
      }

      id = R.id.tvEstimateCost;
      TextView tvEstimateCost = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateCost == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      MaterialTextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvProviderRating;
      IconTextView tvProviderRating = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderRating == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type throws ClassCastException only
      // after all lookups pass.
      return new ItemEstimateContentBinding((FrameLayout) rootView, btnMakeOrder, cwEstimateContent,
          glInfoBlock, ivProviderIcon, tvDeliveryPercentage, tvEstimateCost, tvProviderName,
          tvProviderRating);
    }
    // Turns the failing numeric ID into its resource name for the message, reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
