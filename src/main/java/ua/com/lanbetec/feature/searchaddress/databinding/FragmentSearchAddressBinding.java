/*
 * Wraps the inflated fragment_search_address layout so callers get its eleven views as typed
 * public fields rather than id lookups. Either inflate overload produces the root and hands it to
 * bind, and bind may also be given a root inflated elsewhere. bind resolves ten of the views by id
 * among the root's children in a fixed order and takes clContent as the root itself. It builds the
 * binding only once every lookup has succeeded.
 */
package ua.com.lanbetec.feature.searchaddress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ua.com.lanbetec.core.view.divider.DividerView;
import ua.com.lanbetec.core.view.textview.IconTextView;
import ua.com.lanbetec.feature.searchaddress.R;

/**
 * @noinspection all
 */
public final class FragmentSearchAddressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; clContent holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClearQuery;

  /**
   * This is not a looked-up child: bind sets it to the root view, so it and getRoot always return
   * one object, and it has no id check of its own.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSearchQuery;

  @NonNull
  public final ConstraintLayout clSetOnMap;

  @NonNull
  public final DividerView dv1;

  @NonNull
  public final TextInputEditText etQuery;

  @NonNull
  public final AppCompatImageView ivQueryIcon;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final IconTextView tvSetOnMap;

  private FragmentSearchAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClearQuery, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clSearchQuery, @NonNull ConstraintLayout clSetOnMap,
      @NonNull DividerView dv1, @NonNull TextInputEditText etQuery,
      @NonNull AppCompatImageView ivQueryIcon, @NonNull ProgressBar pbLoader,
      @NonNull RecyclerView rvAddresses, @NonNull MaterialToolbar toolbar,
      @NonNull IconTextView tvSetOnMap) {
    this.rootView = rootView;
    this.btnClearQuery = btnClearQuery;
    this.clContent = clContent;
    this.clSearchQuery = clSearchQuery;
    this.clSetOnMap = clSetOnMap;
    this.dv1 = dv1;
    this.etQuery = etQuery;
    this.ivQueryIcon = ivQueryIcon;
    this.pbLoader = pbLoader;
    this.rvAddresses = rvAddresses;
    this.toolbar = toolbar;
    this.tvSetOnMap = tvSetOnMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind always gets the layout
    // root; the parent, when given, only shapes the root's layout params. parent must be non-null
    // if attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnClearQuery;
      MaterialButton btnClearQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnClearQuery == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // here, before any later id is tried, instead of the NullPointerException below.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Only the first absent view in this order is reported: if both etQuery and toolbar were
      // absent, the message would name etQuery, since it is checked earlier.
      id = R.id.clSearchQuery;
      ConstraintLayout clSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (clSearchQuery == null) {
        break missingId;
      }

      id = R.id.clSetOnMap;
      ConstraintLayout clSetOnMap = ViewBindings.findChildViewById(rootView, id);
      if (clSetOnMap == null) {
        break missingId;
      }

      id = R.id.dv1;
      DividerView dv1 = ViewBindings.findChildViewById(rootView, id);
      if (dv1 == null) {
        break missingId;
      }

      id = R.id.etQuery;
      TextInputEditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.ivQueryIcon;
      AppCompatImageView ivQueryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryIcon == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSetOnMap;
      IconTextView tvSetOnMap = ViewBindings.findChildViewById(rootView, id);
      if (tvSetOnMap == null) {
        break missingId;
      }

      return new FragmentSearchAddressBinding((ConstraintLayout) rootView, btnClearQuery, clContent,
          clSearchQuery, clSetOnMap, dv1, etQuery, ivQueryIcon, pbLoader, rvAddresses, toolbar,
          tvSetOnMap);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the view's resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
