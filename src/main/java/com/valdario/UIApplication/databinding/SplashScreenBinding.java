/*
 * Binds the splash layout: an image view, a progress bar and a text view under a ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up the three children by id in that order.
 * It either returns an instance holding them all or throws, naming the first absent one.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar splashProgressBarPb;

  @NonNull
  public final TextView textView;

  /**
   * Private; reached only from bind once all three children are found.
   */
  private SplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar splashProgressBarPb, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.splashProgressBarPb = splashProgressBarPb;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the splash root rather than the parent; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // On a missing view, the block exits with the id of that view for the error message.
    int id;
    missingId: {
      // As a failure example, if imageView is present but splash_progress_bar_pb is absent, id
      // stays at splash_progress_bar_pb and textView is never looked up.
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.splash_progress_bar_pb;
      ProgressBar splashProgressBarPb = (ProgressBar) rootView.findViewById(id);
      if (splashProgressBarPb == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, as the lookup casts above
      // do for a child of another type.
      return new SplashScreenBinding((ConstraintLayout) rootView, imageView, splashProgressBarPb,
          textView);
    }
    // id still names the failed lookup, so the message says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
