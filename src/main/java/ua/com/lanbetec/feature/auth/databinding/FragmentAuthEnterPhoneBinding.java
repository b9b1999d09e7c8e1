/*
 * Binds the views of the fragment_auth_enter_phone layout to typed fields, among them the
 * TextInputEditText etAuthPhone and the MaterialButton btnAuthOk. inflate builds the view tree and
 * passes it to bind. bind checks the required children one by one in a fixed order and stops at
 * the first absent one with a NullPointerException naming its ID. The root itself fills clContent,
 * while cvContent is a separate child ConstraintLayout that is found by ID. Instances are made
 * only by bind, through the private constructor.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import ua.com.lanbetec.feature.auth.R;

/**
 * A view binding class for the layout file fragment_auth_enter_phone.xml
 */
public final class FragmentAuthEnterPhoneBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and the clContent field holds the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAuthOk;

  /**
   * Taken from the root by a cast rather than a lookup, so clContent and getRoot() always refer to
   * one object.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Declared as LinearLayoutCompat despite the cl prefix; bind casts the found view to this type,
   * so the layout must use that class or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat clPhoneEdit;

  /**
   * A child ConstraintLayout found by ID, distinct from the root held in clContent.
   */
  @NonNull
  public final ConstraintLayout cvContent;

  @NonNull
  public final TextInputEditText etAuthPhone;

  @NonNull
  public final MaterialTextView tvAuthEnterPhoneHint;

  @NonNull
  public final MaterialTextView tvAuthEnterPhoneTitle;

  @NonNull
  public final MaterialTextView tvCardInfo;

  /**
   * Private; every argument comes from a successful search in bind.
   */
  private FragmentAuthEnterPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuthOk, @NonNull ConstraintLayout clContent,
      @NonNull LinearLayoutCompat clPhoneEdit, @NonNull ConstraintLayout cvContent,
      @NonNull TextInputEditText etAuthPhone, @NonNull MaterialTextView tvAuthEnterPhoneHint,
      @NonNull MaterialTextView tvAuthEnterPhoneTitle, @NonNull MaterialTextView tvCardInfo) {
    this.rootView = rootView;
    this.btnAuthOk = btnAuthOk;
    this.clContent = clContent;
    this.clPhoneEdit = clPhoneEdit;
    this.cvContent = cvContent;
    this.etAuthPhone = etAuthPhone;
    this.tvAuthEnterPhoneHint = tvAuthEnterPhoneHint;
    this.tvAuthEnterPhoneTitle = tvAuthEnterPhoneTitle;
    this.tvCardInfo = tvCardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent only supplies layout params, and
    // the addView below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEnterPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block stands in for a chain of nested ifs: each break leaves id set to the failed
    // lookup, and the code after the block turns it into the error.
    missingId: {
      id = R.id.btnAuthOk;
      MaterialButton btnAuthOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthOk == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // before clPhoneEdit and the later views are searched.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.clPhoneEdit;
      LinearLayoutCompat clPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneEdit == null) {
        break missingId;
      }

      id = R.id.cvContent;
      // Searches below the root for this ID, so a match on the root itself would not satisfy it;
      // clContent already covers the root.
      ConstraintLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.etAuthPhone;
      TextInputEditText etAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (etAuthPhone == null) {
        break missingId;
      }

      id = R.id.tvAuthEnterPhoneHint;
      MaterialTextView tvAuthEnterPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthEnterPhoneHint == null) {
        break missingId;
      }

      id = R.id.tvAuthEnterPhoneTitle;
      MaterialTextView tvAuthEnterPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthEnterPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvCardInfo;
      MaterialTextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      // Reached only when all seven searches return non-null; the root is cast again for the
      // rootView field.
      return new FragmentAuthEnterPhoneBinding((ConstraintLayout) rootView, btnAuthOk, clContent,
          clPhoneEdit, cvContent, etAuthPhone, tvAuthEnterPhoneHint, tvAuthEnterPhoneTitle,
          tvCardInfo);
    }
    // Example: with btnAuthOk and clPhoneEdit present but cvContent absent, id equals
    // R.id.cvContent and the message reads "Missing required view with ID: " followed by the
    // package-qualified name ending "id/cvContent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
