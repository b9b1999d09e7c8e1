/*
 * Wraps the technical-work layout and keeps typed references to its image view and three text
 * views, so callers use them without repeated lookups. Both inflate overloads end in bind, which
 * is also the entry point for a view that is already inflated; bind looks up every child by id and
 * builds an instance only when all of them are found. The references are final and set once, so an
 * instance stays tied to the view tree it was built from.
 */
package ua.com.lanbetec.feature.technicalwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.technicalwork.R;

public final class FragmentTechnicalWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvEndTime;

  @NonNull
  public final MaterialTextView tvTitle;

  private FragmentTechnicalWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvEndTime, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvEndTime = tvEndTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechnicalWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechnicalWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, because inflating with attach set to true would
    // return the parent instead of the layout's own root, and bind needs that root to search and
    // cast.
    View root = inflater.inflate(R.layout.fragment_technical_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechnicalWorkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the error path with id still holding the
    // missing id; for example, if tvEndTime is absent, id equals R.id.tvEndTime and the message
    // names that view.
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      MaterialTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentTechnicalWorkBinding((ConstraintLayout) rootView, ivImage, tvDescription,
          tvEndTime, tvTitle);
    }
    // Turns the numeric id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
