/*
 * Binds fragment_live_wallpaper_preview, a ConstraintLayout root holding four guidelines, a
 * LiveWallpaperPreview view, a navigate-up image and two buttons, into public final fields. Either
 * inflate overload builds the tree and passes it to bind. bind performs eight id lookups in a
 * fixed order and throws a NullPointerException naming the first view that is absent. Fields are
 * assigned once in the private constructor, so a binding keeps pointing at the views of the tree
 * it was built from.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;
import com.valdario.UIApplication.ui.customcomponents.LiveWallpaperPreview;

public final class FragmentLiveWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are bound like any other view, so removing any of guideline4 through guideline7
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final LiveWallpaperPreview liveWallpaperPreview;

  @NonNull
  public final ImageView navigateUpIv;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final Button wallpaperPreviewBtn;

  /**
   * The four Guideline and two Button parameters share types, so bind must pass them strictly in
   * this order; a swap would compile and silently mislabel the fields.
   */
  private FragmentLiveWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull LiveWallpaperPreview liveWallpaperPreview,
      @NonNull ImageView navigateUpIv, @NonNull Button settingsBtn,
      @NonNull Button wallpaperPreviewBtn) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.liveWallpaperPreview = liveWallpaperPreview;
    this.navigateUpIv = navigateUpIv;
    this.settingsBtn = settingsBtn;
    this.wallpaperPreviewBtn = wallpaperPreviewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, when the lookup returns null, the break
      // leaves the id of exactly that view for the error message.
      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(R.id.guideline4);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(R.id.guideline5);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(R.id.guideline6);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(R.id.guideline7);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.live_wallpaper_preview;
      // The generic result of findViewById is cast to LiveWallpaperPreview on assignment, which
      // throws ClassCastException if the view with this id is of another class.
      LiveWallpaperPreview liveWallpaperPreview = rootView.findViewById(R.id.live_wallpaper_preview);
      if (liveWallpaperPreview == null) {
        break missingId;
      }

      id = R.id.navigate_up_iv;
      ImageView navigateUpIv = rootView.findViewById(R.id.navigate_up_iv);
      if (navigateUpIv == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      Button settingsBtn = rootView.findViewById(R.id.settings_btn);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_btn;
      Button wallpaperPreviewBtn = rootView.findViewById(R.id.wallpaper_preview_btn);
      if (wallpaperPreviewBtn == null) {
        break missingId;
      }

      return new FragmentLiveWallpaperPreviewBinding((ConstraintLayout) rootView, guideline4,
          guideline5, guideline6, guideline7, liveWallpaperPreview, navigateUpIv, settingsBtn,
          wallpaperPreviewBtn);
    }
    // Example: with all four guidelines present but live_wallpaper_preview absent, id holds
    // R.id.live_wallpaper_preview and the message reports it, not navigate_up_iv or the buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
