/*
 * Binds the trip-parameters screen layout to 35 typed, non-null fields, so the screen's code can
 * reach its buttons, labels, dividers and prompt views without doing its own lookups. inflate
 * builds the tree from R.layout.fragment_trip_params and hands it to bind, which checks 34 ids one
 * by one under the root and takes the root itself as clContent. If every id is found, the private
 * constructor stores them all. The first absent id ends the search and is reported by its resource
 * name in a NullPointerException. The root must be a ConstraintLayout, and getRoot returns that
 * same object.
 */
package ua.com.lanbetec.feature.trip.params.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.feature.trip.params.R;

public final class FragmentTripParamsBinding implements ViewBinding {
  /**
   * The inflated root; clContent holds the same object, so the two are interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under bottom_divider_view satisfies the lookup;
   * note that the id is snake_case while the field is camelCase.
   */
  @NonNull
  public final View bottomDividerView;

  /**
   * Barrier is a ConstraintLayout helper that places other children from the edges of the views it
   * references; it is a View but draws nothing itself.
   */
  @NonNull
  public final Barrier brEndPoint;

  @NonNull
  public final Barrier brStartPoint;

  @NonNull
  public final MaterialButton btnAddEndPoint;

  @NonNull
  public final MaterialButton btnEntrance;

  @NonNull
  public final MaterialButton btnEstimate;

  @NonNull
  public final ConstraintLayout cardsPaymentPromptLayout;

  /**
   * Not looked up: bind fills it with the root view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final MaterialCardView cvTripParamsContent;

  /**
   * DividerView comes from this app's core view package, not from the platform or the Material
   * library.
   */
  @NonNull
  public final DividerView dvCarTypes;

  @NonNull
  public final DividerView dvPoints;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabShowTripPath;

  @NonNull
  public final ImageView highlightImageView;

  @NonNull
  public final LinearLayout highlightLinearLayout;

  @NonNull
  public final AppCompatImageView ivIconPointFrom;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayoutCompat llCarTypes;

  @NonNull
  public final LinearLayoutCompat llExtraMenu;

  @NonNull
  public final ImageView percentPromptTriangle;

  @NonNull
  public final View percentStartView;

  /**
   * Typed as TextView rather than a button class, so any TextView subclass under prompt_ok_button
   * is accepted.
   */
  @NonNull
  public final TextView promptOkButton;

  @NonNull
  public final MaterialTextView tvCalendar;

  @NonNull
  public final MaterialTextView tvCarEconomy;

  @NonNull
  public final MaterialTextView tvCarMicroBus;

  @NonNull
  public final MaterialTextView tvCarPremium;

  @NonNull
  public final MaterialTextView tvCarUniversal;

  @NonNull
  public final MaterialTextView tvComment;

  @NonNull
  public final MaterialTextView tvEndPoint;

  /**
   * Typed as AppCompatImageView, like ivIconPointFrom, so it takes image setters rather than text
   * ones.
   */
  @NonNull
  public final AppCompatImageView tvIconPointTo;

  @NonNull
  public final MaterialTextView tvPaymentType;

  @NonNull
  public final MaterialTextView tvServices;

  @NonNull
  public final MaterialTextView tvStartPoint;

  @NonNull
  public final MaterialTextView tvUserType;

  @NonNull
  public final View vLine;

  /**
   * Takes 36 arguments, root first, then the 35 views in field order; bind is its only caller, so
   * adding a view means changing the field, this signature, the assignment and the call in bind
   * together.
   */
  private FragmentTripParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDividerView, @NonNull Barrier brEndPoint, @NonNull Barrier brStartPoint,
      @NonNull MaterialButton btnAddEndPoint, @NonNull MaterialButton btnEntrance,
      @NonNull MaterialButton btnEstimate, @NonNull ConstraintLayout cardsPaymentPromptLayout,
      @NonNull ConstraintLayout clContent, @NonNull MaterialCardView cvTripParamsContent,
      @NonNull DividerView dvCarTypes, @NonNull DividerView dvPoints,
      @NonNull FloatingActionButton fabBack, @NonNull FloatingActionButton fabShowTripPath,
      @NonNull ImageView highlightImageView, @NonNull LinearLayout highlightLinearLayout,
      @NonNull AppCompatImageView ivIconPointFrom, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayoutCompat llCarTypes, @NonNull LinearLayoutCompat llExtraMenu,
      @NonNull ImageView percentPromptTriangle, @NonNull View percentStartView,
      @NonNull TextView promptOkButton, @NonNull MaterialTextView tvCalendar,
      @NonNull MaterialTextView tvCarEconomy, @NonNull MaterialTextView tvCarMicroBus,
      @NonNull MaterialTextView tvCarPremium, @NonNull MaterialTextView tvCarUniversal,
      @NonNull MaterialTextView tvComment, @NonNull MaterialTextView tvEndPoint,
      @NonNull AppCompatImageView tvIconPointTo, @NonNull MaterialTextView tvPaymentType,
      @NonNull MaterialTextView tvServices, @NonNull MaterialTextView tvStartPoint,
      @NonNull MaterialTextView tvUserType, @NonNull View vLine) {
    this.rootView = rootView;
    this.bottomDividerView = bottomDividerView;
    this.brEndPoint = brEndPoint;
    this.brStartPoint = brStartPoint;
    this.btnAddEndPoint = btnAddEndPoint;
    this.btnEntrance = btnEntrance;
    this.btnEstimate = btnEstimate;
    this.cardsPaymentPromptLayout = cardsPaymentPromptLayout;
    this.clContent = clContent;
    this.cvTripParamsContent = cvTripParamsContent;
    this.dvCarTypes = dvCarTypes;
    this.dvPoints = dvPoints;
    this.fabBack = fabBack;
    this.fabShowTripPath = fabShowTripPath;
    this.highlightImageView = highlightImageView;
    this.highlightLinearLayout = highlightLinearLayout;
    this.ivIconPointFrom = ivIconPointFrom;
    this.linearLayout = linearLayout;
    this.llCarTypes = llCarTypes;
    this.llExtraMenu = llExtraMenu;
    this.percentPromptTriangle = percentPromptTriangle;
    this.percentStartView = percentStartView;
    this.promptOkButton = promptOkButton;
    this.tvCalendar = tvCalendar;
    this.tvCarEconomy = tvCarEconomy;
    this.tvCarMicroBus = tvCarMicroBus;
    this.tvCarPremium = tvCarPremium;
    this.tvCarUniversal = tvCarUniversal;
    this.tvComment = tvComment;
    this.tvEndPoint = tvEndPoint;
    this.tvIconPointTo = tvIconPointTo;
    this.tvPaymentType = tvPaymentType;
    this.tvServices = tvServices;
    this.tvStartPoint = tvStartPoint;
    this.tvUserType = tvUserType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, the same object as clContent, declared as ConstraintLayout so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentTripParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no container layout params
    // until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater returns the new root instead of parent; when attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_trip_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripParamsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both btnEstimate and tvComment
      // were absent, the break at btnEstimate runs first and tvComment is never checked.
      id = R.id.bottom_divider_view;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.brEndPoint;
      Barrier brEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (brEndPoint == null) {
        break missingId;
      }

      id = R.id.brStartPoint;
      Barrier brStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (brStartPoint == null) {
        break missingId;
      }

      id = R.id.btnAddEndPoint;
      MaterialButton btnAddEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEndPoint == null) {
        break missingId;
      }

      id = R.id.btnEntrance;
      MaterialButton btnEntrance = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrance == null) {
        break missingId;
      }

      id = R.id.btnEstimate;
      MaterialButton btnEstimate = ViewBindings.findChildViewById(rootView, id);
      if (btnEstimate == null) {
        break missingId;
      }

      // The result is cast to ConstraintLayout at this assignment, so a view of another class
      // under cards_payment_prompt_layout fails with ClassCastException rather than the
      // missing-view error.
      id = R.id.cards_payment_prompt_layout;
      ConstraintLayout cardsPaymentPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsPaymentPromptLayout == null) {
        break missingId;
      }

      // The root is used here without a lookup, so clContent can never send control to the
      // missing-view path; this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // The lookups resume after the root assignment; findChildViewById searches only under
      // rootView and not rootView itself, which is why clContent is taken directly.
      id = R.id.cvTripParamsContent;
      MaterialCardView cvTripParamsContent = ViewBindings.findChildViewById(rootView, id);
      if (cvTripParamsContent == null) {
        break missingId;
      }

      id = R.id.dvCarTypes;
      DividerView dvCarTypes = ViewBindings.findChildViewById(rootView, id);
      if (dvCarTypes == null) {
        break missingId;
      }

      id = R.id.dvPoints;
      DividerView dvPoints = ViewBindings.findChildViewById(rootView, id);
      if (dvPoints == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fabShowTripPath;
      FloatingActionButton fabShowTripPath = ViewBindings.findChildViewById(rootView, id);
      if (fabShowTripPath == null) {
        break missingId;
      }

      // highlight_image_view, highlight_linear_layout and the percent and prompt ids below are
      // snake_case in R.id while their fields are camelCase, so search the layout by the id, not
      // by the field name.
      id = R.id.highlight_image_view;
      ImageView highlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (highlightImageView == null) {
        break missingId;
      }

      id = R.id.highlight_linear_layout;
      LinearLayout highlightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightLinearLayout == null) {
        break missingId;
      }

      id = R.id.ivIconPointFrom;
      AppCompatImageView ivIconPointFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPointFrom == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llCarTypes;
      LinearLayoutCompat llCarTypes = ViewBindings.findChildViewById(rootView, id);
      if (llCarTypes == null) {
        break missingId;
      }

      id = R.id.llExtraMenu;
      LinearLayoutCompat llExtraMenu = ViewBindings.findChildViewById(rootView, id);
      if (llExtraMenu == null) {
        break missingId;
      }

      id = R.id.percent_prompt_triangle;
      ImageView percentPromptTriangle = ViewBindings.findChildViewById(rootView, id);
      if (percentPromptTriangle == null) {
        break missingId;
      }

      // percentStartView is plain View, so only the presence of the id is checked here, not the
      // view's class.
      id = R.id.percent_start_view;
      View percentStartView = ViewBindings.findChildViewById(rootView, id);
      if (percentStartView == null) {
        break missingId;
      }

      id = R.id.prompt_ok_button;
      TextView promptOkButton = ViewBindings.findChildViewById(rootView, id);
      if (promptOkButton == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      MaterialTextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvCarEconomy;
      MaterialTextView tvCarEconomy = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEconomy == null) {
        break missingId;
      }

      id = R.id.tvCarMicroBus;
      MaterialTextView tvCarMicroBus = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMicroBus == null) {
        break missingId;
      }

      id = R.id.tvCarPremium;
      MaterialTextView tvCarPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPremium == null) {
        break missingId;
      }

      id = R.id.tvCarUniversal;
      MaterialTextView tvCarUniversal = ViewBindings.findChildViewById(rootView, id);
      if (tvCarUniversal == null) {
        break missingId;
      }

      id = R.id.tvComment;
      MaterialTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvEndPoint;
      MaterialTextView tvEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPoint == null) {
        break missingId;
      }

      // Looked up as AppCompatImageView, so a text view under tvIconPointTo would fail the
      // assignment cast instead of reaching the missing-view error.
      id = R.id.tvIconPointTo;
      AppCompatImageView tvIconPointTo = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPointTo == null) {
        break missingId;
      }

      id = R.id.tvPaymentType;
      MaterialTextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentType == null) {
        break missingId;
      }

      id = R.id.tvServices;
      MaterialTextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvStartPoint;
      MaterialTextView tvStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPoint == null) {
        break missingId;
      }

      id = R.id.tvUserType;
      MaterialTextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      // Last of the 34 lookups; only after it succeeds does control reach the constructor call.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is passed as the root and, through the earlier cast, again as clContent, so both
      // fields hold one object.
      return new FragmentTripParamsBinding((ConstraintLayout) rootView, bottomDividerView, brEndPoint,
          brStartPoint, btnAddEndPoint, btnEntrance, btnEstimate, cardsPaymentPromptLayout, clContent,
          cvTripParamsContent, dvCarTypes, dvPoints, fabBack, fabShowTripPath, highlightImageView,
          highlightLinearLayout, ivIconPointFrom, linearLayout, llCarTypes, llExtraMenu,
          percentPromptTriangle, percentStartView, promptOkButton, tvCalendar, tvCarEconomy,
          tvCarMicroBus, tvCarPremium, tvCarUniversal, tvComment, tvEndPoint, tvIconPointTo,
          tvPaymentType, tvServices, tvStartPoint, tvUserType, vLine);
    }
    // Reached only by a break, with id holding the first id not found; the message ends in the
    // full resource name, the package followed by :id/vLine when vLine is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
