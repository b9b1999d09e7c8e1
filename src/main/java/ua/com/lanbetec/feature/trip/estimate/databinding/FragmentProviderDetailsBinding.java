/*
 * Wraps an inflated provider-details layout, rooted in a ConstraintLayout, and gives typed
 * references to nine views beneath it so callers can use them as fields. A caller either calls an
 * inflate overload, which builds R.layout.fragment_provider_details and passes the new root to
 * bind, or calls bind directly on a root it already has. bind resolves each child by ID in a fixed
 * order and stops at the first absent one, throwing with that ID's resource name. Only when all
 * nine resolve does it call the private constructor, and every field is final after that.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.trip.estimate.R;

public final class FragmentProviderDetailsBinding implements ViewBinding {
  /**
   * Root of the hierarchy given to bind and returned by getRoot; every public field below refers
   * to a view found beneath it by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierRating;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnMakeOrder;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final RecyclerView rvProviderVotes;

  @NonNull
  public final DividerView toolbarDivider;

  @NonNull
  public final MaterialTextView tvProviderName;

  @NonNull
  public final IconTextView tvProviderRating;

  @NonNull
  public final MaterialTextView tvProviderVotesCount;

  /**
   * Private, so instances come only from bind, which has already checked each view for null before
   * calling it.
   */
  private FragmentProviderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierRating, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnMakeOrder, @NonNull ConstraintLayout clToolbar,
      @NonNull RecyclerView rvProviderVotes, @NonNull DividerView toolbarDivider,
      @NonNull MaterialTextView tvProviderName, @NonNull IconTextView tvProviderRating,
      @NonNull MaterialTextView tvProviderVotesCount) {
    this.rootView = rootView;
    this.barrierRating = barrierRating;
    this.btnBack = btnBack;
    this.btnMakeOrder = btnMakeOrder;
    this.clToolbar = clToolbar;
    this.rvProviderVotes = rvProviderVotes;
    this.toolbarDivider = toolbarDivider;
    this.tvProviderName = tvProviderName;
    this.tvProviderRating = tvProviderRating;
    this.tvProviderVotesCount = tvProviderVotesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProviderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProviderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A non-null parent only supplies layout params, and attaching
    // is done by hand below, so the returned root is the inflated layout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_provider_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProviderDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, and leaving it by a break means a
    // required view was missing.
    missingId: {
      id = R.id.barrierRating;
      Barrier barrierRating = ViewBindings.findChildViewById(rootView, id);
      if (barrierRating == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMakeOrder;
      MaterialButton btnMakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeOrder == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.rvProviderVotes;
      RecyclerView rvProviderVotes = ViewBindings.findChildViewById(rootView, id);
      if (rvProviderVotes == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      DividerView toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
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

      id = R.id.tvProviderVotesCount;
      MaterialTextView tvProviderVotesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderVotesCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new FragmentProviderDetailsBinding((ConstraintLayout) rootView, barrierRating, btnBack,
          btnMakeOrder, clToolbar, rvProviderVotes, toolbarDivider, tvProviderName,
          tvProviderRating, tvProviderVotesCount);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
