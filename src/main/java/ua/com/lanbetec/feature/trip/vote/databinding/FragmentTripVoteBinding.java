/*
 * Binds the fragment_trip_vote screen, a ScrollView root holding a toolbar, a rating bar with its
 * label, name and message text inputs, and a send button. inflate builds the view tree and hands
 * it to bind, which looks up all eight child views and only then builds the binding, so callers
 * get either a complete set of non-null references or an exception.
 */
package ua.com.lanbetec.feature.trip.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.trip.vote.R;

public final class FragmentTripVoteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSendTripVote;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etTripVoteMessage;

  @NonNull
  public final LinearLayoutCompat llTripVoteMessageContent;

  @NonNull
  public final AppCompatRatingBar rbTripVote;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvTripVoteRateLabel;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references and does no
   * checks of its own.
   */
  private FragmentTripVoteBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSendTripVote, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etTripVoteMessage,
      @NonNull LinearLayoutCompat llTripVoteMessageContent,
      @NonNull AppCompatRatingBar rbTripVote, @NonNull TextInputLayout tilName,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvTripVoteRateLabel) {
    this.rootView = rootView;
    this.btnSendTripVote = btnSendTripVote;
    this.etName = etName;
    this.etTripVoteMessage = etTripVoteMessage;
    this.llTripVoteMessageContent = llTripVoteMessageContent;
    this.rbTripVote = rbTripVote;
    this.tilName = tilName;
    this.toolbar = toolbar;
    this.tvTripVoteRateLabel = tvTripVoteRateLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that parent is used only for layout params, and the addView
    // below does the attaching, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_trip_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripVoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The ids are checked in field order and the first missing one stops the search; for example,
    // if btnSendTripVote and etName are found but etTripVoteMessage is not, id still holds
    // R.id.etTripVoteMessage when the block is left, so that is the name reported.
    missingId: {
      id = R.id.btnSendTripVote;
      MaterialButton btnSendTripVote = ViewBindings.findChildViewById(rootView, id);
      if (btnSendTripVote == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etTripVoteMessage;
      TextInputEditText etTripVoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (etTripVoteMessage == null) {
        break missingId;
      }

      id = R.id.llTripVoteMessageContent;
      LinearLayoutCompat llTripVoteMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (llTripVoteMessageContent == null) {
        break missingId;
      }

      id = R.id.rbTripVote;
      AppCompatRatingBar rbTripVote = ViewBindings.findChildViewById(rootView, id);
      if (rbTripVote == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTripVoteRateLabel;
      MaterialTextView tvTripVoteRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripVoteRateLabel == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a view tree with another root type throws
      // ClassCastException even when all eight children are present.
      return new FragmentTripVoteBinding((ScrollView) rootView, btnSendTripVote, etName,
          etTripVoteMessage, llTripVoteMessageContent, rbTripVote, tilName, toolbar,
          tvTripVoteRateLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
