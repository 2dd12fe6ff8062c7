/*
 * Wraps the wallpaper preview layout's root and its named children in one object, so callers reach
 * them as typed fields instead of repeated id lookups. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up every child by id in a fixed order and builds the
 * instance only if all are found; otherwise it throws, naming the first absent id. The nested
 * popup section is exposed as its own PopupMenuBinding, built by handing that sub-view to
 * PopupMenuBinding.bind, and no field changes after construction.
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
import androidx.viewpager2.widget.ViewPager2;

import com.valdario.UIApplication.R;

public final class FragmentWallpaperPreviewBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ViewPager2 imageViewPagerVp;

  @NonNull
  public final ImageView navigateUpIv;

  /**
   * Holds a binding rather than a view; the popup's root view is reached through
   * popupMenuLayout.getRoot().
   */
  @NonNull
  public final PopupMenuBinding popupMenuLayout;

  @NonNull
  public final Button setWallpaperBtn;

  /**
   * Private, so bind is the only caller, and it calls this only once every argument has been
   * checked non-null.
   */
  private FragmentWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull ViewPager2 imageViewPagerVp,
      @NonNull ImageView navigateUpIv, @NonNull PopupMenuBinding popupMenuLayout,
      @NonNull Button setWallpaperBtn) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.imageViewPagerVp = imageViewPagerVp;
    this.navigateUpIv = navigateUpIv;
    this.popupMenuLayout = popupMenuLayout;
    this.setWallpaperBtn = setWallpaperBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated from the root's width, height and margin
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the parent only supplies layout
    // params while bind still receives the layout's own root rather than the parent. Attaching
    // happens on the next line, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, the loop exits with the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = (Guideline) rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = (Guideline) rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.image_view_pager_vp;
      ViewPager2 imageViewPagerVp = (ViewPager2) rootView.findViewById(id);
      if (imageViewPagerVp == null) {
        break missingId;
      }

      id = R.id.navigate_up_iv;
      ImageView navigateUpIv = (ImageView) rootView.findViewById(id);
      if (navigateUpIv == null) {
        break missingId;
      }

      id = R.id.popup_menu_layout;
      // Looked up as a plain View because it is handed to PopupMenuBinding.bind rather than stored
      // directly.
      View popupMenuLayout = rootView.findViewById(id);
      if (popupMenuLayout == null) {
        break missingId;
      }
      // Searches only inside the popup view, so the popup's children are resolved within that
      // subtree. If one of them is absent, this call throws naming that child's id, and
      // set_wallpaper_btn is never looked up.
      PopupMenuBinding binding_popupMenuLayout = PopupMenuBinding.bind(popupMenuLayout);

      id = R.id.set_wallpaper_btn;
      Button setWallpaperBtn = (Button) rootView.findViewById(id);
      if (setWallpaperBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout; the casts on each lookup above do the same for a view of another type.
      return new FragmentWallpaperPreviewBinding((ConstraintLayout) rootView, guideline2, guideline3,
          guideline4, guideline5, imageViewPagerVp, navigateUpIv, binding_popupMenuLayout,
          setWallpaperBtn);
    }
    // Reached only through a break, with id holding the last id assigned. For example, if
    // navigate_up_iv is absent, the message names that id, since the later ids are never assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
