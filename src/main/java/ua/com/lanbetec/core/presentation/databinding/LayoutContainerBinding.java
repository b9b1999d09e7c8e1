/*
 * Binds the layout_container resource, whose root is itself a FragmentContainerView, so the
 * binding's root and its container field are the same view object. Both inflate overloads inflate
 * the layout detached, add it to the parent only when asked, and hand the new view to bind, which
 * casts it.
 */
package ua.com.lanbetec.core.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ua.com.lanbetec.core.presentation.R;

public final class LayoutContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private LayoutContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent; with
    // attachToParent true the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so a root of any other type fails here with ClassCastException.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new LayoutContainerBinding((FragmentContainerView) rootView, container);
  }
}
