/*
 * Binds the no-connection layout: its root plus a progress bar, a retry button and a text view,
 * each exposed as a final field. inflate produces the layout and hands it to bind. bind finds the
 * three children in order and throws on the first absent one, so any instance it returns has every
 * field set. What the views show or do is left to the caller.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class NoConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView textView2;

  /**
   * Private; only bind creates instances, after checking each argument non-null.
   */
  private NoConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingPb,
      @NonNull Button retryBtn, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
    this.retryBtn = retryBtn;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens on the next lines and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionBinding bind(@NonNull View rootView) {
    // On a missing view, the block exits with the id of that view for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both loading_pb and retry_btn
      // absent, the message names loading_pb.
      id = R.id.loading_pb;
      ProgressBar loadingPb = (ProgressBar) rootView.findViewById(id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryBtn = (Button) rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new NoConnectionBinding((ConstraintLayout) rootView, loadingPb, retryBtn, textView2);
    }
    // id holds the id whose lookup failed; getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
