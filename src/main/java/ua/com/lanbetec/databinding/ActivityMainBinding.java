/*
 * Binds the main screen's layout to typed view fields. inflate builds the activity_main view tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by resource id and builds an immutable holder. The root must be a DrawerLayout; it is held both
 * as the private root that getRoot returns and as the public dlContent field. Any absent id ends
 * binding with a NullPointerException that names that id, so a caller gets either a fully filled
 * binding or nothing.
 */
package ua.com.lanbetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.R;
import ua.com.lanbetec.core.view.textview.IconTextView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The object that getRoot returns. It is the same instance as dlContent, because bind casts the
   * one root view for both constructor arguments.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnMenuClose;

  @NonNull
  public final ConstraintLayout clMapOverlay;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final MaterialCardView cvGettingCurrentLocation;

  /**
   * This field is not found by id: bind sets it to the root view itself, so it is identical to
   * getRoot's result.
   */
  @NonNull
  public final DrawerLayout dlContent;

  @NonNull
  public final AppCompatImageView ivMapCursor;

  @NonNull
  public final LinearLayout llMenuContent;

  @NonNull
  public final LinearLayoutCompat llMenuContentBottom;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final NavigationView nvMenu;

  @NonNull
  public final MaterialTextView tvConnectionError;

  @NonNull
  public final MaterialTextView tvGettingCurrentLocation;

  @NonNull
  public final IconTextView tvMenuDebug;

  @NonNull
  public final IconTextView tvMenuPaymentCards;

  @NonNull
  public final IconTextView tvMenuProfile;

  @NonNull
  public final IconTextView tvMenuRateApp;

  @NonNull
  public final IconTextView tvMenuReportProblem;

  @NonNull
  public final IconTextView tvMenuRule;

  @NonNull
  public final IconTextView tvMenuShareApp;

  @NonNull
  public final IconTextView tvMenuTripHistory;

  @NonNull
  public final IconTextView tvNotificationHistory;

  /**
   * The constructor is private, and bind calls it only after every lookup has returned non-null,
   * so no field of an instance built this way is null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnMenuClose,
      @NonNull ConstraintLayout clMapOverlay, @NonNull ConstraintLayout clToolbar,
      @NonNull FragmentContainerView content, @NonNull MaterialCardView cvGettingCurrentLocation,
      @NonNull DrawerLayout dlContent, @NonNull AppCompatImageView ivMapCursor,
      @NonNull LinearLayout llMenuContent, @NonNull LinearLayoutCompat llMenuContentBottom,
      @NonNull FragmentContainerView map, @NonNull NavigationView nvMenu,
      @NonNull MaterialTextView tvConnectionError,
      @NonNull MaterialTextView tvGettingCurrentLocation, @NonNull IconTextView tvMenuDebug,
      @NonNull IconTextView tvMenuPaymentCards, @NonNull IconTextView tvMenuProfile,
      @NonNull IconTextView tvMenuRateApp, @NonNull IconTextView tvMenuReportProblem,
      @NonNull IconTextView tvMenuRule, @NonNull IconTextView tvMenuShareApp,
      @NonNull IconTextView tvMenuTripHistory, @NonNull IconTextView tvNotificationHistory) {
    this.rootView = rootView;
    this.btnMenuClose = btnMenuClose;
    this.clMapOverlay = clMapOverlay;
    this.clToolbar = clToolbar;
    this.content = content;
    this.cvGettingCurrentLocation = cvGettingCurrentLocation;
    this.dlContent = dlContent;
    this.ivMapCursor = ivMapCursor;
    this.llMenuContent = llMenuContent;
    this.llMenuContentBottom = llMenuContentBottom;
    this.map = map;
    this.nvMenu = nvMenu;
    this.tvConnectionError = tvConnectionError;
    this.tvGettingCurrentLocation = tvGettingCurrentLocation;
    this.tvMenuDebug = tvMenuDebug;
    this.tvMenuPaymentCards = tvMenuPaymentCards;
    this.tvMenuProfile = tvMenuProfile;
    this.tvMenuRateApp = tvMenuRateApp;
    this.tvMenuReportProblem = tvMenuReportProblem;
    this.tvMenuRule = tvMenuRule;
    this.tvMenuShareApp = tvMenuShareApp;
    this.tvMenuTripHistory = tvMenuTripHistory;
    this.tvNotificationHistory = tvNotificationHistory;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and does not attach. The caller must still place getRoot
   * in a window, for example through setContentView, and the root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the root's layout params
    // match that parent's type, and attaching is left to the explicit addView below. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the code after it, which reports
    // whatever id was assigned last. Success returns from inside the block, so the code after it
    // runs only on failure. For example, if ivMapCursor is absent, id holds R.id.ivMapCursor when
    // the block exits, and the views already found are dropped.
    missingId: {
      id = R.id.btnMenuClose;
      // The generic result is assigned straight to MaterialButton. A view with this id but of
      // another class fails with a ClassCastException at this assignment rather than with the
      // missing-view error.
      MaterialButton btnMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuClose == null) {
        break missingId;
      }

      id = R.id.clMapOverlay;
      ConstraintLayout clMapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clMapOverlay == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cvGettingCurrentLocation;
      MaterialCardView cvGettingCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvGettingCurrentLocation == null) {
        break missingId;
      }

      // No lookup happens for dlContent; the root itself is cast. A root that is not a
      // DrawerLayout throws a ClassCastException here, after the first five ids have been checked
      // and before the rest are.
      DrawerLayout dlContent = (DrawerLayout) rootView;

      id = R.id.ivMapCursor;
      AppCompatImageView ivMapCursor = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCursor == null) {
        break missingId;
      }

      id = R.id.llMenuContent;
      LinearLayout llMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContent == null) {
        break missingId;
      }

      id = R.id.llMenuContentBottom;
      LinearLayoutCompat llMenuContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContentBottom == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nvMenu;
      NavigationView nvMenu = ViewBindings.findChildViewById(rootView, id);
      if (nvMenu == null) {
        break missingId;
      }

      id = R.id.tvConnectionError;
      MaterialTextView tvConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionError == null) {
        break missingId;
      }

      id = R.id.tvGettingCurrentLocation;
      MaterialTextView tvGettingCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvGettingCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tvMenuDebug;
      IconTextView tvMenuDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDebug == null) {
        break missingId;
      }

      id = R.id.tvMenuPaymentCards;
      IconTextView tvMenuPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuPaymentCards == null) {
        break missingId;
      }

      id = R.id.tvMenuProfile;
      IconTextView tvMenuProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuProfile == null) {
        break missingId;
      }

      id = R.id.tvMenuRateApp;
      IconTextView tvMenuRateApp = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuRateApp == null) {
        break missingId;
      }

      id = R.id.tvMenuReportProblem;
      IconTextView tvMenuReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuReportProblem == null) {
        break missingId;
      }

      id = R.id.tvMenuRule;
      IconTextView tvMenuRule = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuRule == null) {
        break missingId;
      }

      id = R.id.tvMenuShareApp;
      IconTextView tvMenuShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuShareApp == null) {
        break missingId;
      }

      id = R.id.tvMenuTripHistory;
      IconTextView tvMenuTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTripHistory == null) {
        break missingId;
      }

      id = R.id.tvNotificationHistory;
      IconTextView tvNotificationHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationHistory == null) {
        break missingId;
      }

      // The root is cast again for the private field and passed alongside dlContent, so both
      // arguments refer to the same DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, btnMenuClose, clMapOverlay,
          clToolbar, content, cvGettingCurrentLocation, dlContent, ivMapCursor, llMenuContent,
          llMenuContentBottom, map, nvMenu, tvConnectionError, tvGettingCurrentLocation,
          tvMenuDebug, tvMenuPaymentCards, tvMenuProfile, tvMenuRateApp, tvMenuReportProblem,
          tvMenuRule, tvMenuShareApp, tvMenuTripHistory, tvNotificationHistory);
    }
    // getResourceName turns the int id into its package:type/entry name so the message names the
    // missing view. An id unknown to these resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate or bind are not
    // forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
