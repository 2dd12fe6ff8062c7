/*
 * Binds the card_wallpaper layout, a CardView root holding one required ImageView; inflate builds
 * the tree and delegates to bind, which either returns the binding or throws a
 * NullPointerException naming wallpaper_iv.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class CardWallpaperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView wallpaperIv;

  private CardWallpaperBinding(@NonNull CardView rootView, @NonNull ImageView wallpaperIv) {
    this.rootView = rootView;
    this.wallpaperIv = wallpaperIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it;
    // inflating with false keeps the card, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.card_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWallpaperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wallpaper_iv;
      ImageView wallpaperIv = rootView.findViewById(R.id.wallpaper_iv);
      if (wallpaperIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, a failure that is not
      // reported through the missing-id message.
      return new CardWallpaperBinding((CardView) rootView, wallpaperIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
