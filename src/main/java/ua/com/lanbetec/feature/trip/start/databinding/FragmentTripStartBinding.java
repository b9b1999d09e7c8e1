/*
 * Gives typed access to the views of the fragment_trip_start layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the tree and forward its root to bind. bind
 * resolves thirty-three child views by id in a fixed order, throws at the first one it cannot
 * find, then passes them and the root to the private constructor. One field, clContent, is never
 * looked up: it is the root itself, so it and getRoot refer to the same object.
 */
package ua.com.lanbetec.feature.trip.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.trip.start.R;

public final class FragmentTripStartBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; clContent holds the very same object, so changes made through
   * either reference affect one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor and is non-null because
   * bind checks it first.
   */
  @NonNull
  public final ImageButton btnMainMenu;

  @NonNull
  public final MaterialButton btnToggleBottomSheet;

  @NonNull
  public final ConstraintLayout clBottomSheet;

  /**
   * Not found by id: bind assigns the root view here, so this is the CoordinatorLayout that
   * getRoot returns, not a nested one.
   */
  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final ConstraintLayout clMenuContent;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final MaterialCardView cvAnotherCityWarning;

  @NonNull
  public final MaterialCardView cvEndPoint;

  @NonNull
  public final MaterialCardView cvLocationNotSupported;

  @NonNull
  public final MaterialCardView cvNeedEnableGps;

  @NonNull
  public final MaterialCardView cvRoadNotFound;

  @NonNull
  public final MaterialCardView cvStartPoint;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatImageView ivBackgroundIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llPointsBlock;

  @NonNull
  public final RecyclerView rvActiveTripList;

  @NonNull
  public final RecyclerView rvTopPlaces;

  @NonNull
  public final AppCompatSpinner spAvailableRegions;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv2;

  @NonNull
  public final MaterialTextView tv3;

  @NonNull
  public final MaterialTextView tv4;

  /**
   * Looked up under tv_another_city, unlike the other fields, whose ids match their names, so
   * searching the layout for tvAnotherCity finds nothing.
   */
  @NonNull
  public final MaterialTextView tvAnotherCity;

  @NonNull
  public final MaterialTextView tvCurrentCity;

  @NonNull
  public final MaterialTextView tvCurrentCityLabel;

  @NonNull
  public final MaterialTextView tvEnableLocation;

  /**
   * Typed as IconTextView from the core view package, not MaterialTextView; the element with this
   * id must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final IconTextView tvEndPoint;

  @NonNull
  public final MaterialTextView tvLocationNotSupported;

  @NonNull
  public final MaterialTextView tvLocationNotSupportedLabel;

  @NonNull
  public final IconTextView tvStartPoint;

  /**
   * Parameters arrive in the order bind passes them. Many share a type, such as the six
   * MaterialCardView ones, so swapping two would still compile but would put a view in the wrong
   * field.
   */
  private FragmentTripStartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnMainMenu, @NonNull MaterialButton btnToggleBottomSheet,
      @NonNull ConstraintLayout clBottomSheet, @NonNull CoordinatorLayout clContent,
      @NonNull ConstraintLayout clMenuContent, @NonNull ConstraintLayout clToolbar,
      @NonNull MaterialCardView cvAnotherCityWarning, @NonNull MaterialCardView cvEndPoint,
      @NonNull MaterialCardView cvLocationNotSupported, @NonNull MaterialCardView cvNeedEnableGps,
      @NonNull MaterialCardView cvRoadNotFound, @NonNull MaterialCardView cvStartPoint,
      @NonNull FloatingActionButton fabMyLocation, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatImageView ivBackgroundIcon, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayoutCompat llPointsBlock, @NonNull RecyclerView rvActiveTripList,
      @NonNull RecyclerView rvTopPlaces, @NonNull AppCompatSpinner spAvailableRegions,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv2, @NonNull MaterialTextView tv3,
      @NonNull MaterialTextView tv4, @NonNull MaterialTextView tvAnotherCity,
      @NonNull MaterialTextView tvCurrentCity, @NonNull MaterialTextView tvCurrentCityLabel,
      @NonNull MaterialTextView tvEnableLocation, @NonNull IconTextView tvEndPoint,
      @NonNull MaterialTextView tvLocationNotSupported,
      @NonNull MaterialTextView tvLocationNotSupportedLabel, @NonNull IconTextView tvStartPoint) {
    this.rootView = rootView;
    this.btnMainMenu = btnMainMenu;
    this.btnToggleBottomSheet = btnToggleBottomSheet;
    this.clBottomSheet = clBottomSheet;
    this.clContent = clContent;
    this.clMenuContent = clMenuContent;
    this.clToolbar = clToolbar;
    this.cvAnotherCityWarning = cvAnotherCityWarning;
    this.cvEndPoint = cvEndPoint;
    this.cvLocationNotSupported = cvLocationNotSupported;
    this.cvNeedEnableGps = cvNeedEnableGps;
    this.cvRoadNotFound = cvRoadNotFound;
    this.cvStartPoint = cvStartPoint;
    this.fabMyLocation = fabMyLocation;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivBackgroundIcon = ivBackgroundIcon;
    this.ivIcon = ivIcon;
    this.llPointsBlock = llPointsBlock;
    this.rvActiveTripList = rvActiveTripList;
    this.rvTopPlaces = rvTopPlaces;
    this.spAvailableRegions = spAvailableRegions;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvAnotherCity = tvAnotherCity;
    this.tvCurrentCity = tvCurrentCity;
    this.tvCurrentCityLabel = tvCurrentCityLabel;
    this.tvEnableLocation = tvEnableLocation;
    this.tvEndPoint = tvEndPoint;
    this.tvLocationNotSupported = tvLocationNotSupported;
    this.tvLocationNotSupportedLabel = tvLocationNotSupportedLabel;
    this.tvStartPoint = tvStartPoint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the parent only shapes layout params; addView
   * attaches afterwards. attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentTripStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trip_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree shaped like this layout. rootView must be a CoordinatorLayout because it is
   * cast twice, for clContent and for the root field.
   */
  @NonNull
  public static FragmentTripStartBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with id set to that view's id.
    int id;
    // Only the first absent view in this order is reported: if cvRoadNotFound and tvStartPoint are
    // both missing, the message names cvRoadNotFound.
    missingId: {
      id = R.id.btnMainMenu;
      // findChildViewById returns null when no descendant carries the id. A view with the id but
      // of the wrong type throws ClassCastException instead of breaking out.
      ImageButton btnMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMenu == null) {
        break missingId;
      }

      id = R.id.btnToggleBottomSheet;
      MaterialButton btnToggleBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleBottomSheet == null) {
        break missingId;
      }

      id = R.id.clBottomSheet;
      ConstraintLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }

      // No id is set here because nothing is searched. Because this cast comes after three
      // lookups, a root that is not a CoordinatorLayout and also lacks btnMainMenu reports the
      // missing view rather than a ClassCastException.
      CoordinatorLayout clContent = (CoordinatorLayout) rootView;

      id = R.id.clMenuContent;
      ConstraintLayout clMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (clMenuContent == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cvAnotherCityWarning;
      MaterialCardView cvAnotherCityWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvAnotherCityWarning == null) {
        break missingId;
      }

      id = R.id.cvEndPoint;
      MaterialCardView cvEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (cvEndPoint == null) {
        break missingId;
      }

      id = R.id.cvLocationNotSupported;
      MaterialCardView cvLocationNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationNotSupported == null) {
        break missingId;
      }

      id = R.id.cvNeedEnableGps;
      MaterialCardView cvNeedEnableGps = ViewBindings.findChildViewById(rootView, id);
      if (cvNeedEnableGps == null) {
        break missingId;
      }

      id = R.id.cvRoadNotFound;
      MaterialCardView cvRoadNotFound = ViewBindings.findChildViewById(rootView, id);
      if (cvRoadNotFound == null) {
        break missingId;
      }

      id = R.id.cvStartPoint;
      MaterialCardView cvStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (cvStartPoint == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.ivBackgroundIcon;
      AppCompatImageView ivBackgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // A plain LinearLayout under this id would fail, since LinearLayoutCompat is not a
      // LinearLayout subclass.
      id = R.id.llPointsBlock;
      LinearLayoutCompat llPointsBlock = ViewBindings.findChildViewById(rootView, id);
      if (llPointsBlock == null) {
        break missingId;
      }

      id = R.id.rvActiveTripList;
      RecyclerView rvActiveTripList = ViewBindings.findChildViewById(rootView, id);
      if (rvActiveTripList == null) {
        break missingId;
      }

      id = R.id.rvTopPlaces;
      RecyclerView rvTopPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvTopPlaces == null) {
        break missingId;
      }

      id = R.id.spAvailableRegions;
      AppCompatSpinner spAvailableRegions = ViewBindings.findChildViewById(rootView, id);
      if (spAvailableRegions == null) {
        break missingId;
      }

      id = R.id.tv1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      MaterialTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      MaterialTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      MaterialTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // If this lookup fails, the message shows the tv_another_city resource name, not the field
      // name.
      id = R.id.tv_another_city;
      MaterialTextView tvAnotherCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAnotherCity == null) {
        break missingId;
      }

      id = R.id.tvCurrentCity;
      MaterialTextView tvCurrentCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCity == null) {
        break missingId;
      }

      id = R.id.tvCurrentCityLabel;
      MaterialTextView tvCurrentCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCityLabel == null) {
        break missingId;
      }

      id = R.id.tvEnableLocation;
      MaterialTextView tvEnableLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableLocation == null) {
        break missingId;
      }

      id = R.id.tvEndPoint;
      IconTextView tvEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPoint == null) {
        break missingId;
      }

      id = R.id.tvLocationNotSupported;
      MaterialTextView tvLocationNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationNotSupported == null) {
        break missingId;
      }

      id = R.id.tvLocationNotSupportedLabel;
      MaterialTextView tvLocationNotSupportedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationNotSupportedLabel == null) {
        break missingId;
      }

      id = R.id.tvStartPoint;
      IconTextView tvStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPoint == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed. The second cast of rootView yields
      // the same object already held as clContent.
      return new FragmentTripStartBinding((CoordinatorLayout) rootView, btnMainMenu,
          btnToggleBottomSheet, clBottomSheet, clContent, clMenuContent, clToolbar,
          cvAnotherCityWarning, cvEndPoint, cvLocationNotSupported, cvNeedEnableGps, cvRoadNotFound,
          cvStartPoint, fabMyLocation, iv1, iv2, iv3, ivBackgroundIcon, ivIcon, llPointsBlock,
          rvActiveTripList, rvTopPlaces, spAvailableRegions, tv1, tv2, tv3, tv4, tvAnotherCity,
          tvCurrentCity, tvCurrentCityLabel, tvEnableLocation, tvEndPoint, tvLocationNotSupported,
          tvLocationNotSupportedLabel, tvStartPoint);
    }
    // Reached only through a break, so id holds the first missing view's id, which getResourceName
    // expands into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, so catching that type also catches a layout that lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
