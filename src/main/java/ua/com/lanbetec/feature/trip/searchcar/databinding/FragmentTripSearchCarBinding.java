/*
 * Binds the views of the trip car-search fragment layout to typed final fields, so screen code can
 * reach them directly. inflate creates the tree from the layout and passes its root to bind, which
 * finds each required descendant by id and builds the binding with the private constructor. The
 * root is used twice: it is kept as rootView for getRoot and is also exposed as
 * clTripSearchCarContent, with no lookup. If any of the twenty-three looked-up views is missing,
 * no binding is made and bind throws an exception naming the first id it could not find.
 */
package ua.com.lanbetec.feature.trip.searchcar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ua.com.lanbetec.core.view.ripple.RippleBackground;
import ua.com.lanbetec.feature.trip.searchcar.R;

public final class FragmentTripSearchCarBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and clTripSearchCarContent refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once built, because bind stops before the constructor if any
   * lookup returns null.
   */
  @NonNull
  public final Barrier brChangeButton;

  @NonNull
  public final MaterialButton btnCancelSearch;

  @NonNull
  public final MaterialButton btnChangeCost;

  @NonNull
  public final MaterialButton btnChangeProvider;

  @NonNull
  public final MaterialButton btnGoStartMenu;

  @NonNull
  public final MaterialButton btnStartSearch;

  @NonNull
  public final ConstraintLayout clActions;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clMenuContent;

  @NonNull
  public final ConstraintLayout clSearchStatus;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clTripSearchCarContent;

  @NonNull
  public final CircularProgressBar cpbTimer;

  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final MaterialCardView cvSearchStatus;

  /**
   * Layout helpers such as this Group, the Barrier and the Space are required just like visible
   * widgets, and a layout without them fails bind.
   */
  @NonNull
  public final Group gTimer;

  @NonNull
  public final ShapeableImageView ivProviderIcon;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RippleBackground rippleBg;

  @NonNull
  public final Space spaceChangeButton;

  @NonNull
  public final MaterialTextView tvCardInfo;

  @NonNull
  public final MaterialTextView tvCost;

  @NonNull
  public final MaterialTextView tvProviderName;

  @NonNull
  public final MaterialTextView tvSearchStatus;

  @NonNull
  public final MaterialTextView tvTimerValue;

  /**
   * Private so that only bind creates instances; the argument order must match the field list, and
   * since every parameter is a View subtype of a few kinds, swapped arguments of the same type
   * would still compile.
   */
  private FragmentTripSearchCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier brChangeButton, @NonNull MaterialButton btnCancelSearch,
      @NonNull MaterialButton btnChangeCost, @NonNull MaterialButton btnChangeProvider,
      @NonNull MaterialButton btnGoStartMenu, @NonNull MaterialButton btnStartSearch,
      @NonNull ConstraintLayout clActions, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clMenuContent, @NonNull ConstraintLayout clSearchStatus,
      @NonNull ConstraintLayout clTripSearchCarContent, @NonNull CircularProgressBar cpbTimer,
      @NonNull MaterialCardView cvContent, @NonNull MaterialCardView cvSearchStatus,
      @NonNull Group gTimer, @NonNull ShapeableImageView ivProviderIcon,
      @NonNull LinearLayoutCompat llContent, @NonNull RippleBackground rippleBg,
      @NonNull Space spaceChangeButton, @NonNull MaterialTextView tvCardInfo,
      @NonNull MaterialTextView tvCost, @NonNull MaterialTextView tvProviderName,
      @NonNull MaterialTextView tvSearchStatus, @NonNull MaterialTextView tvTimerValue) {
    this.rootView = rootView;
    this.brChangeButton = brChangeButton;
    this.btnCancelSearch = btnCancelSearch;
    this.btnChangeCost = btnChangeCost;
    this.btnChangeProvider = btnChangeProvider;
    this.btnGoStartMenu = btnGoStartMenu;
    this.btnStartSearch = btnStartSearch;
    this.clActions = clActions;
    this.clInfo = clInfo;
    this.clMenuContent = clMenuContent;
    this.clSearchStatus = clSearchStatus;
    this.clTripSearchCarContent = clTripSearchCarContent;
    this.cpbTimer = cpbTimer;
    this.cvContent = cvContent;
    this.cvSearchStatus = cvSearchStatus;
    this.gTimer = gTimer;
    this.ivProviderIcon = ivProviderIcon;
    this.llContent = llContent;
    this.rippleBg = rippleBg;
    this.spaceChangeButton = spaceChangeButton;
    this.tvCardInfo = tvCardInfo;
    this.tvCost = tvCost;
    this.tvProviderName = tvProviderName;
    this.tvSearchStatus = tvSearchStatus;
    this.tvTimerValue = tvTimerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripSearchCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripSearchCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the fragment layout's own root, which
    // bind requires; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_trip_search_car, parent, false);
    // The root is added by hand after inflation, so passing true needs a non-null parent to call
    // addView on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, for example one a fragment already inflated, as long
   * as each id below exists under rootView and the root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentTripSearchCarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in "id" for the error message.
    int id;
    // The block runs lookups top to bottom, and each failure breaks out with id still set; for
    // example, if clInfo and tvCost are both absent, id holds R.id.clInfo at the exit because
    // clInfo is checked first.
    missingId: {
      id = R.id.brChangeButton;
      Barrier brChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (brChangeButton == null) {
        break missingId;
      }

      id = R.id.btnCancelSearch;
      MaterialButton btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnChangeCost;
      MaterialButton btnChangeCost = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCost == null) {
        break missingId;
      }

      id = R.id.btnChangeProvider;
      MaterialButton btnChangeProvider = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeProvider == null) {
        break missingId;
      }

      id = R.id.btnGoStartMenu;
      MaterialButton btnGoStartMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnGoStartMenu == null) {
        break missingId;
      }

      id = R.id.btnStartSearch;
      MaterialButton btnStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSearch == null) {
        break missingId;
      }

      id = R.id.clActions;
      ConstraintLayout clActions = ViewBindings.findChildViewById(rootView, id);
      if (clActions == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.clMenuContent;
      ConstraintLayout clMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (clMenuContent == null) {
        break missingId;
      }

      id = R.id.clSearchStatus;
      ConstraintLayout clSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (clSearchStatus == null) {
        break missingId;
      }

      // The root needs no lookup and cannot fail, so id keeps R.id.clSearchStatus here; no break
      // can occur before the next lookup resets it.
      ConstraintLayout clTripSearchCarContent = (ConstraintLayout) rootView;

      id = R.id.cpbTimer;
      CircularProgressBar cpbTimer = ViewBindings.findChildViewById(rootView, id);
      if (cpbTimer == null) {
        break missingId;
      }

      id = R.id.cvContent;
      MaterialCardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cvSearchStatus;
      MaterialCardView cvSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchStatus == null) {
        break missingId;
      }

      id = R.id.gTimer;
      Group gTimer = ViewBindings.findChildViewById(rootView, id);
      if (gTimer == null) {
        break missingId;
      }

      id = R.id.ivProviderIcon;
      ShapeableImageView ivProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rippleBg;
      RippleBackground rippleBg = ViewBindings.findChildViewById(rootView, id);
      if (rippleBg == null) {
        break missingId;
      }

      id = R.id.spaceChangeButton;
      Space spaceChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceChangeButton == null) {
        break missingId;
      }

      id = R.id.tvCardInfo;
      MaterialTextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      id = R.id.tvCost;
      MaterialTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      MaterialTextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      id = R.id.tvSearchStatus;
      MaterialTextView tvSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchStatus == null) {
        break missingId;
      }

      id = R.id.tvTimerValue;
      MaterialTextView tvTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerValue == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded; the root is cast again for
      // rootView, so a root that is not a ConstraintLayout has already failed at the earlier cast.
      return new FragmentTripSearchCarBinding((ConstraintLayout) rootView, brChangeButton,
          btnCancelSearch, btnChangeCost, btnChangeProvider, btnGoStartMenu, btnStartSearch,
          clActions, clInfo, clMenuContent, clSearchStatus, clTripSearchCarContent, cpbTimer,
          cvContent, cvSearchStatus, gTimer, ivProviderIcon, llContent, rippleBg, spaceChangeButton,
          tvCardInfo, tvCost, tvProviderName, tvSearchStatus, tvTimerValue);
    }
    // Runs only after a break, turning the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
