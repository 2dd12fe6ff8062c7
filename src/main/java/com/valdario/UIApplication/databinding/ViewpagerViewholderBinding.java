/*
 * Binds the view pager item layout, which holds a single image view under a ConstraintLayout root.
 * inflate builds the view and passes it to bind. bind checks for image_holder_iv and either
 * returns an instance holding it or throws with that id's name.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class ViewpagerViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHolderIv;

  /**
   * Private; the two fields are set once here and never change.
   */
  private ViewpagerViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHolderIv) {
    this.rootView = rootView;
    this.imageHolderIv = imageHolderIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's width, height and margin attributes are not turned into
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the item root. With attachToParent true the parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.viewpager_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerViewholderBinding bind(@NonNull View rootView) {
    // On a missing view, the block exits with the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.image_holder_iv;
      ImageView imageHolderIv = (ImageView) rootView.findViewById(id);
      if (imageHolderIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout or the found view is not
      // an ImageView.
      return new ViewpagerViewholderBinding((ConstraintLayout) rootView, imageHolderIv);
    }
    // With only one lookup, the name reported here is always that of image_holder_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
