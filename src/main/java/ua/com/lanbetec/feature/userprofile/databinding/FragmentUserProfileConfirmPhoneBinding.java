/*
 * Wraps the fragment_user_profile_confirm_phone layout, whose root is a ConstraintLayout, in typed
 * fields for twelve views. These are two content containers, two linear containers, a PinView, a
 * toolbar, five MaterialTextViews and an IconTextView, with clUserProfileConfirmPhone being the
 * root itself. inflate builds the tree from the layout and hands the root to bind. bind searches
 * each id in turn and breaks out at the first one not found, reporting it in a
 * NullPointerException; only when all eleven lookups succeed does it construct the holder. Fields
 * are final and set once, so a returned holder never has a null public field.
 */
package ua.com.lanbetec.feature.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.userprofile.R;

public final class FragmentUserProfileConfirmPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomContent;

  @NonNull
  public final ConstraintLayout clMainContent;

  /**
   * Refers to the root view, the same object as rootView. bind assigns it by cast rather than by
   * id lookup, so it is never part of the missing-id check.
   */
  @NonNull
  public final ConstraintLayout clUserProfileConfirmPhone;

  @NonNull
  public final LinearLayoutCompat llSmsNotReceivedContent;

  @NonNull
  public final LinearLayoutCompat llTimerContent;

  /**
   * Typed as the PinView from the imported library, so callers get that widget's API without a
   * cast.
   */
  @NonNull
  public final PinView pvSmsCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvError;

  @NonNull
  public final MaterialTextView tvSendAgain;

  @NonNull
  public final IconTextView tvTimer;

  @NonNull
  public final MaterialTextView tvTitle;

  private FragmentUserProfileConfirmPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clMainContent,
      @NonNull ConstraintLayout clUserProfileConfirmPhone,
      @NonNull LinearLayoutCompat llSmsNotReceivedContent,
      @NonNull LinearLayoutCompat llTimerContent, @NonNull PinView pvSmsCode,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvError, @NonNull MaterialTextView tvSendAgain,
      @NonNull IconTextView tvTimer, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clBottomContent = clBottomContent;
    this.clMainContent = clMainContent;
    this.clUserProfileConfirmPhone = clUserProfileConfirmPhone;
    this.llSmsNotReceivedContent = llSmsNotReceivedContent;
    this.llTimerContent = llTimerContent;
    this.pvSmsCode = pvSmsCode;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
    this.tvSendAgain = tvSendAgain;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but false defers attachment to the addView
    // call below. That call runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_profile_confirm_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileConfirmPhoneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Every failed lookup breaks here with id left at that lookup's id. The statements after the
    // block turn it into the exception, so the first missing view in this order is the one
    // reported.
    missingId: {
      id = R.id.clBottomContent;
      ConstraintLayout clBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContent == null) {
        break missingId;
      }

      id = R.id.clMainContent;
      ConstraintLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }

      // The root is cast between lookups rather than searched. If clBottomContent or clMainContent
      // is missing, the NullPointerException wins; only when both exist does a
      // non-ConstraintLayout root throw ClassCastException here.
      ConstraintLayout clUserProfileConfirmPhone = (ConstraintLayout) rootView;

      id = R.id.llSmsNotReceivedContent;
      LinearLayoutCompat llSmsNotReceivedContent = ViewBindings.findChildViewById(rootView, id);
      if (llSmsNotReceivedContent == null) {
        break missingId;
      }

      id = R.id.llTimerContent;
      LinearLayoutCompat llTimerContent = ViewBindings.findChildViewById(rootView, id);
      if (llTimerContent == null) {
        break missingId;
      }

      // For example, a layout with every container but no pvSmsCode breaks here, and the exception
      // names pvSmsCode even if later views like tvTimer are also absent.
      id = R.id.pvSmsCode;
      PinView pvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (pvSmsCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvError;
      MaterialTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSendAgain;
      MaterialTextView tvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAgain == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      IconTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and clUserProfileConfirmPhone receive the same root view, once by a second cast
      // and once from the earlier cast.
      return new FragmentUserProfileConfirmPhoneBinding((ConstraintLayout) rootView,
          clBottomContent, clMainContent, clUserProfileConfirmPhone, llSmsNotReceivedContent,
          llTimerContent, pvSmsCode, toolbar, tvDescription, tvError, tvSendAgain, tvTimer, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id, so a missing tvError
    // shows as an entry of id/tvError in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
