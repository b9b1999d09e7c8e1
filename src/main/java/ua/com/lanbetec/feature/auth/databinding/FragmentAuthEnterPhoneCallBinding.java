/*
 * Binds the views of the fragment_auth_enter_phone_call layout to typed fields, eleven public ones
 * plus the private root. Either inflate method builds the tree and hands it to bind. bind casts
 * the root for clContent and finds the other ten views in a fixed order. The first view it cannot
 * find stops the process with a NullPointerException that names that view's resource. When every
 * view is found, the private constructor stores them all, and getRoot exposes the root.
 */
package ua.com.lanbetec.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.auth.R;

/**
 * A view binding class for the layout file fragment_auth_enter_phone_call.xml
 */
public final class FragmentAuthEnterPhoneCallBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; clContent holds the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDidntCall;

  /**
   * Not searched for: bind fills it by casting the root, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LinearLayout containerCallAgain;

  /**
   * A MaterialCardView child found by ID, unlike clContent, which is the root; the two must not be
   * confused when changing the layout.
   */
  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final MaterialTextView tvAuthEnterSmsCodeHint;

  @NonNull
  public final MaterialTextView tvAuthEnterSmsCodeTitle;

  @NonNull
  public final TextView tvCallAgain;

  /**
   * Declared as the project's IconTextView, so the view with this ID must be of that class or a
   * subclass for bind's cast to succeed.
   */
  @NonNull
  public final IconTextView tvTimer;

  /**
   * Private; bind is the only caller and passes the views it has already found and checked.
   */
  private FragmentAuthEnterPhoneCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDidntCall, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clToolbar, @NonNull LinearLayout containerCallAgain,
      @NonNull MaterialCardView cvContent, @NonNull FloatingActionButton fabBack,
      @NonNull ShapeableImageView shapeableImageView,
      @NonNull MaterialTextView tvAuthEnterSmsCodeHint,
      @NonNull MaterialTextView tvAuthEnterSmsCodeTitle, @NonNull TextView tvCallAgain,
      @NonNull IconTextView tvTimer) {
    this.rootView = rootView;
    this.btnDidntCall = btnDidntCall;
    this.clContent = clContent;
    this.clToolbar = clToolbar;
    this.containerCallAgain = containerCallAgain;
    this.cvContent = cvContent;
    this.fabBack = fabBack;
    this.shapeableImageView = shapeableImageView;
    this.tvAuthEnterSmsCodeHint = tvAuthEnterSmsCodeHint;
    this.tvAuthEnterSmsCodeTitle = tvAuthEnterSmsCodeTitle;
    this.tvCallAgain = tvCallAgain;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEnterPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEnterPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the return value is always the layout root; when
    // attachToParent is true, the root is added to the parent below, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_auth_enter_phone_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEnterPhoneCallBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break exits with id set to the view that was just missing;
    // the views are checked in the order written here.
    missingId: {
      id = R.id.btnDidntCall;
      Button btnDidntCall = ViewBindings.findChildViewById(rootView, id);
      if (btnDidntCall == null) {
        break missingId;
      }

      // The root is cast here, after btnDidntCall is found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point instead of being reported as a
      // missing view.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.containerCallAgain;
      LinearLayout containerCallAgain = ViewBindings.findChildViewById(rootView, id);
      if (containerCallAgain == null) {
        break missingId;
      }

      id = R.id.cvContent;
      MaterialCardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.fabBack;
      // findChildViewById looks only at the root's descendants; the result is cast to
      // FloatingActionButton, so a view with this ID of another class throws ClassCastException
      // rather than yielding null.
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.shapeableImageView;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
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

      id = R.id.tvCallAgain;
      TextView tvCallAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAgain == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      IconTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all ten searches succeed; rootView is cast a second time for the private
      // field, matching clContent.
      return new FragmentAuthEnterPhoneCallBinding((ConstraintLayout) rootView, btnDidntCall,
          clContent, clToolbar, containerCallAgain, cvContent, fabBack, shapeableImageView,
          tvAuthEnterSmsCodeHint, tvAuthEnterSmsCodeTitle, tvCallAgain, tvTimer);
    }
    // Example: if every view up to tvAuthEnterSmsCodeTitle is found but tvCallAgain is not, id
    // holds R.id.tvCallAgain, and getResourceName gives a package-qualified name ending
    // "id/tvCallAgain", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
