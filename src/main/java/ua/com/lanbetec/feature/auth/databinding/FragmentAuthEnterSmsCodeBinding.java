/*
 * Binds the views of the fragment_auth_enter_sms_code layout to typed fields, thirteen public ones
 * including the PinView pvSmsCode and the timer text tvTimer. The inflate overloads create the
 * view tree and pass it to bind. bind makes twelve searches by ID in a fixed order, and it takes
 * clContent straight from the root. The first search that returns null ends binding with a
 * NullPointerException naming that view. The private constructor runs only once every view has
 * been found, so each public field is non-null.
 */
package ua.com.lanbetec.feature.auth.databinding;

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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.auth.R;

/**
 * A view binding class for the layout file fragment_auth_enter_sms_code.xml
 */
public final class FragmentAuthEnterSmsCodeBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ConstraintLayout, and clContent is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by ID; it is the first view bind checks, so its absence is
   * reported before any other.
   */
  @NonNull
  public final ConstraintLayout clBottomContent;

  /**
   * Filled by casting the root, not by a search, so changing the root's type in the layout breaks
   * bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Looked up like the other children; both toolbar and content containers must exist for bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final LinearLayoutCompat llSmsNotReceivedContent;

  @NonNull
  public final LinearLayoutCompat llTimerContent;

  /**
   * Typed as PinView from com.chaos.view; the view with this ID must be that class or a subclass,
   * or the cast in bind throws.
   */
  @NonNull
  public final PinView pvSmsCode;

  @NonNull
  public final MaterialTextView tvAuthEnterSmsCodeHint;

  @NonNull
  public final MaterialTextView tvAuthEnterSmsCodeTitle;

  @NonNull
  public final MaterialTextView tvCardInfo;

  @NonNull
  public final MaterialTextView tvSendAgain;

  /**
   * Typed as the project's IconTextView, under the same subclass rule as the other typed fields.
   */
  @NonNull
  public final IconTextView tvTimer;

  /**
   * Private; bind supplies all fourteen arguments only after checking each for null.
   */
  private FragmentAuthEnterSmsCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clToolbar, @NonNull MaterialCardView cvContent,
      @NonNull FloatingActionButton fabBack,
      @NonNull LinearLayoutCompat llSmsNotReceivedContent,
      @NonNull LinearLayoutCompat llTimerContent, @NonNull PinView pvSmsCode,
      @NonNull MaterialTextView tvAuthEnterSmsCodeHint,
      @NonNull MaterialTextView tvAuthEnterSmsCodeTitle, @NonNull MaterialTextView tvCardInfo,
      @NonNull MaterialTextView tvSendAgain, @NonNull IconTextView tvTimer) {
    this.rootView = rootView;
    this.clBottomContent = clBottomContent;
    this.clContent = clContent;
    this.clToolbar = clToolbar;
    this.cvContent = cvContent;
    this.fabBack = fabBack;
    this.llSmsNotReceivedContent = llSmsNotReceivedContent;
    this.llTimerContent = llTimerContent;
    this.pvSmsCode = pvSmsCode;
    this.tvAuthEnterSmsCodeHint = tvAuthEnterSmsCodeHint;
    this.tvAuthEnterSmsCodeTitle = tvAuthEnterSmsCodeTitle;
    this.tvCardInfo = tvCardInfo;
    this.tvSendAgain = tvSendAgain;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached: the parent only shapes the root's layout params, and the addView
    // below attaches it when requested, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_auth_enter_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEnterSmsCodeBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited by break as soon as a search fails; at that moment id still holds the ID
    // that was searched, and the code after the block uses it.
    missingId: {
      id = R.id.clBottomContent;
      ConstraintLayout clBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContent == null) {
        break missingId;
      }

      // The root is cast after clBottomContent is found, so a root of another type throws
      // ClassCastException here, before the remaining eleven searches.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cvContent;
      MaterialCardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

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

      id = R.id.pvSmsCode;
      // findChildViewById returns null when no descendant has the ID; a view with the ID but of
      // another class fails the cast to PinView instead.
      PinView pvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (pvSmsCode == null) {
        break missingId;
      }

      id = R.id.tvAuthEnterSmsCodeHint;
      MaterialTextView tvAuthEnterSmsCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthEnterSmsCodeHint == null) {
        break missingId;
      }

      id = R.id.tvAuthEnterSmsCodeTitle;
      MaterialTextView tvAuthEnterSmsCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthEnterSmsCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvCardInfo;
      MaterialTextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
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

      // Reached only when all twelve searches succeed; the root is cast once more for the private
      // rootView field.
      return new FragmentAuthEnterSmsCodeBinding((ConstraintLayout) rootView, clBottomContent,
          clContent, clToolbar, cvContent, fabBack, llSmsNotReceivedContent, llTimerContent,
          pvSmsCode, tvAuthEnterSmsCodeHint, tvAuthEnterSmsCodeTitle, tvCardInfo, tvSendAgain,
          tvTimer);
    }
    // Example: with every view before tvSendAgain present, a missing tvSendAgain leaves id equal
    // to R.id.tvSendAgain, and the exception reads "Missing required view with ID: " plus a
    // package-qualified name ending in "id/tvSendAgain"; tvTimer is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
