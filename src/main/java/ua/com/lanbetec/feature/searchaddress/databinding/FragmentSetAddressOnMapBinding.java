/*
 * Wraps the inflated fragment_set_address_on_map layout, exposing two buttons, a floating action
 * button, a text view and the root layout itself as typed fields. inflate creates the root and
 * delegates to bind, which checks the children in declaration order and stops at the first one
 * missing. clFragmentSetAddressOnMap is not looked up but is the root view, so it and getRoot
 * refer to one object.
 */
package ua.com.lanbetec.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.searchaddress.R;

/**
 * @noinspection all
 */
public final class FragmentSetAddressOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Set from the root in bind, so it needs no id of its own in the layout and can never be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout clFragmentSetAddressOnMap;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final MaterialTextView tvLocationName;

  private FragmentSetAddressOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnDone,
      @NonNull ConstraintLayout clFragmentSetAddressOnMap,
      @NonNull FloatingActionButton fabMyLocation, @NonNull MaterialTextView tvLocationName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.clFragmentSetAddressOnMap = clFragmentSetAddressOnMap;
    this.fabMyLocation = fabMyLocation;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAddressOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAddressOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind expects. The
    // parent, if given, only supplies layout params, and the addView below does the attaching,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_address_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAddressOnMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The cast sits between lookups, so a non-ConstraintLayout root fails here with
      // ClassCastException only after btnBack and btnDone were found.
      ConstraintLayout clFragmentSetAddressOnMap = (ConstraintLayout) rootView;

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationName;
      MaterialTextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      return new FragmentSetAddressOnMapBinding((ConstraintLayout) rootView, btnBack, btnDone,
          clFragmentSetAddressOnMap, fabMyLocation, tvLocationName);
    }
    // id still holds the value set just before the failed lookup, for example fabMyLocation's id
    // when only that view is absent, so the name looked up is that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
