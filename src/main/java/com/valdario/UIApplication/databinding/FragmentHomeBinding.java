/*
 * Binds fragment_home, a ConstraintLayout root with an ad banner, a nested no-connection view and
 * a RecyclerView, into typed fields. inflate builds the tree and delegates to bind. bind looks up
 * adView, no_connection and wallpapers_rv in that order and wraps the no-connection view through
 * NoConnectionBinding.bind. It throws a NullPointerException naming the first id not found.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.valdario.UIApplication.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Google Admob banner
   */
  @NonNull
  public final AdView adView;

  /**
   * Binding of the included no-connection layout rather than the raw view; its own fields come
   * from NoConnectionBinding.
   */
  @NonNull
  public final NoConnectionBinding noConnection;

  /**
   * List of wallpapers
   */
  @NonNull
  public final RecyclerView wallpapersRv;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull NoConnectionBinding noConnection, @NonNull RecyclerView wallpapersRv) {
    this.rootView = rootView;
    this.adView = adView;
    this.noConnection = noConnection;
    this.wallpapersRv = wallpapersRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(R.id.adView);
      if (adView == null) {
        break missingId;
      }

      id = R.id.no_connection;
      View noConnection = rootView.findViewById(R.id.no_connection);
      if (noConnection == null) {
        break missingId;
      }
      // Runs only once the no_connection lookup has succeeded, so an absent include is reported
      // under that id before wallpapers_rv is searched.
      NoConnectionBinding binding_noConnection = NoConnectionBinding.bind(noConnection);

      id = R.id.wallpapers_rv;
      RecyclerView wallpapersRv = rootView.findViewById(R.id.wallpapers_rv);
      if (wallpapersRv == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, adView, binding_noConnection,
          wallpapersRv);
    }
    // Example: with wallpapers_rv absent, the first two lookups pass, id holds R.id.wallpapers_rv,
    // and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
