/*
 * Wraps one vote-info item layout, rooted in a ConstraintLayout, with typed references to a
 * barrier, a rating bar and three text views for a comment, a user name and a date. inflate builds
 * R.layout.item_vote_info and hands the root to bind. bind looks up the five views by ID in order,
 * throws naming the first missing one, and otherwise returns an instance whose fields are all
 * non-null and final.
 */
package ua.com.lanbetec.feature.trip.estimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.estimate.R;

public final class ItemVoteInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier must be present even though it is a layout helper. If it is dropped from the
   * layout, bind fails on brVoteHeader before any other lookup.
   */
  @NonNull
  public final Barrier brVoteHeader;

  @NonNull
  public final AppCompatRatingBar rbVoteRating;

  @NonNull
  public final MaterialTextView tvProviderComment;

  @NonNull
  public final MaterialTextView tvUserName;

  @NonNull
  public final MaterialTextView tvVoteDate;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private ItemVoteInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brVoteHeader,
      @NonNull AppCompatRatingBar rbVoteRating, @NonNull MaterialTextView tvProviderComment,
      @NonNull MaterialTextView tvUserName, @NonNull MaterialTextView tvVoteDate) {
    this.rootView = rootView;
    this.brVoteHeader = brVoteHeader;
    this.rbVoteRating = rbVoteRating;
    this.tvProviderComment = tvProviderComment;
    this.tvUserName = tvUserName;
    this.tvVoteDate = tvVoteDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item root is returned. A true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_vote_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path names the view that was missing.
    int id;
    // A null lookup breaks here to the throw below. For example, a missing tvUserName stops the
    // search before tvVoteDate is tried.
    missingId: {
      id = R.id.brVoteHeader;
      Barrier brVoteHeader = ViewBindings.findChildViewById(rootView, id);
      if (brVoteHeader == null) {
        break missingId;
      }

      id = R.id.rbVoteRating;
      AppCompatRatingBar rbVoteRating = ViewBindings.findChildViewById(rootView, id);
      if (rbVoteRating == null) {
        break missingId;
      }

      id = R.id.tvProviderComment;
      MaterialTextView tvProviderComment = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderComment == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVoteDate;
      MaterialTextView tvVoteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteDate == null) {
        break missingId;
      }

      // Casting to ConstraintLayout last means a wrong root type surfaces as ClassCastException
      // only after all five lookups succeed.
      return new ItemVoteInfoBinding((ConstraintLayout) rootView, brVoteHeader, rbVoteRating,
          tvProviderComment, tvUserName, tvVoteDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
