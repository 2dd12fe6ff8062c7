/*
 * Binds the popup layout, whose ConstraintLayout root holds three guidelines and four text views.
 * An instance can be built standalone through inflate, or from an existing view through bind,
 * which is how FragmentWallpaperPreviewBinding builds its nested popup. bind searches only below
 * the view it is given, finds each child in a fixed order and throws naming the first absent id.
 * On success every field is non-null and fixed for the life of the instance.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class PopupMenuBinding implements ViewBinding {
  /**
   * When the popup is nested, this is the sub-view found in the enclosing layout, not the
   * enclosing root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These guidelines are found from this binding's root, so they are views inside the popup's own
   * subtree even when an enclosing layout uses the same id names.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView previewLiveWallpaperTv;

  @NonNull
  public final TextView setAsBothTv;

  @NonNull
  public final TextView setAsHomeTv;

  @NonNull
  public final TextView setAsLockTv;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private PopupMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull TextView previewLiveWallpaperTv, @NonNull TextView setAsBothTv,
      @NonNull TextView setAsHomeTv, @NonNull TextView setAsLockTv) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.previewLiveWallpaperTv = previewLiveWallpaperTv;
    this.setAsBothTv = setAsBothTv;
    this.setAsHomeTv = setAsHomeTv;
    this.setAsLockTv = setAsLockTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the popup's own root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    // On a missing view, the block exits with the id of that view for the error message.
    int id;
    missingId: {
      // The guidelines are checked before the text views, so a layout lacking guideline2 fails
      // before any text view is looked up.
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

      id = R.id.preview_live_wallpaper_tv;
      TextView previewLiveWallpaperTv = (TextView) rootView.findViewById(id);
      if (previewLiveWallpaperTv == null) {
        break missingId;
      }

      id = R.id.set_as_both_tv;
      TextView setAsBothTv = (TextView) rootView.findViewById(id);
      if (setAsBothTv == null) {
        break missingId;
      }

      id = R.id.set_as_home_tv;
      TextView setAsHomeTv = (TextView) rootView.findViewById(id);
      if (setAsHomeTv == null) {
        break missingId;
      }

      id = R.id.set_as_lock_tv;
      TextView setAsLockTv = (TextView) rootView.findViewById(id);
      if (setAsLockTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout; each
      // lookup cast above does likewise for a view of another type.
      return new PopupMenuBinding((ConstraintLayout) rootView, guideline2, guideline3, guideline4,
          previewLiveWallpaperTv, setAsBothTv, setAsHomeTv, setAsLockTv);
    }
    // Reached only after a break. For a nested popup, this exception propagates out of
    // FragmentWallpaperPreviewBinding.bind and names the popup child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
