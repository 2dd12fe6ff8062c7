/*
 * Binds fragment_live_wallpaper_settings, a ConstraintLayout root with apply and cancel buttons, a
 * navigate-up image, four text views, four RadioGroups and fifteen radio buttons named for
 * density, direction, shape and speed. inflate builds the tree and delegates to bind. bind
 * performs 26 id lookups in a fixed order and throws a NullPointerException naming the first
 * absent view. The private constructor stores the views only when all of them are found. Nothing
 * here reads or sets which radio button is checked; the binding only holds references.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdario.UIApplication.R;

public final class FragmentLiveWallpaperSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button applyBtn;

  @NonNull
  public final Button cancelBtn;

  /**
   * The density, direction, shape and speed buttons are looked up by id across the whole tree, so
   * they are found whether or not the layout nests them inside the matching RadioGroup.
   */
  @NonNull
  public final RadioButton densityHighRb;

  @NonNull
  public final RadioButton densityLowRb;

  @NonNull
  public final RadioButton densityMidRb;

  @NonNull
  public final RadioButton directionDownRb;

  @NonNull
  public final RadioButton directionLeftRb;

  @NonNull
  public final RadioButton directionRightRb;

  @NonNull
  public final RadioButton directionUpRb;

  /**
   * A RadioGroup reports its checked child by view id, which can be compared with the ids of the
   * Rb fields.
   */
  @NonNull
  public final RadioGroup groupDensityRg;

  @NonNull
  public final RadioGroup groupDirectionRg;

  @NonNull
  public final RadioGroup groupShapeRg;

  @NonNull
  public final RadioGroup groupSpeedRg;

  @NonNull
  public final ImageView navigateUpIv;

  @NonNull
  public final RadioButton shapeCircleRb;

  @NonNull
  public final RadioButton shapeHeartRb;

  @NonNull
  public final RadioButton shapePawRb;

  @NonNull
  public final RadioButton shapeStarRb;

  @NonNull
  public final RadioButton shapeTriangleRb;

  @NonNull
  public final RadioButton speedHighRb;

  @NonNull
  public final RadioButton speedLowRb;

  @NonNull
  public final RadioButton speedMedRb;

  /**
   * Required like every other field, so removing any of textView4 through textView7 from the
   * layout makes bind throw under that id.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Fifteen RadioButton, four RadioGroup and four TextView parameters share types, so only
   * position ties each argument to its field. bind must pass them in exactly this order; a swap
   * would compile and silently mislabel a field, for example densityLowRb as densityHighRb.
   */
  private FragmentLiveWallpaperSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button applyBtn, @NonNull Button cancelBtn, @NonNull RadioButton densityHighRb,
      @NonNull RadioButton densityLowRb, @NonNull RadioButton densityMidRb,
      @NonNull RadioButton directionDownRb, @NonNull RadioButton directionLeftRb,
      @NonNull RadioButton directionRightRb, @NonNull RadioButton directionUpRb,
      @NonNull RadioGroup groupDensityRg, @NonNull RadioGroup groupDirectionRg,
      @NonNull RadioGroup groupShapeRg, @NonNull RadioGroup groupSpeedRg,
      @NonNull ImageView navigateUpIv, @NonNull RadioButton shapeCircleRb,
      @NonNull RadioButton shapeHeartRb, @NonNull RadioButton shapePawRb,
      @NonNull RadioButton shapeStarRb, @NonNull RadioButton shapeTriangleRb,
      @NonNull RadioButton speedHighRb, @NonNull RadioButton speedLowRb,
      @NonNull RadioButton speedMedRb, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7) {
    // Assignments only copy references; the views stay part of the tree under rootView.
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.densityHighRb = densityHighRb;
    this.densityLowRb = densityLowRb;
    this.densityMidRb = densityMidRb;
    this.directionDownRb = directionDownRb;
    this.directionLeftRb = directionLeftRb;
    this.directionRightRb = directionRightRb;
    this.directionUpRb = directionUpRb;
    this.groupDensityRg = groupDensityRg;
    this.groupDirectionRg = groupDirectionRg;
    this.groupShapeRg = groupShapeRg;
    this.groupSpeedRg = groupSpeedRg;
    this.navigateUpIv = navigateUpIv;
    this.shapeCircleRb = shapeCircleRb;
    this.shapeHeartRb = shapeHeartRb;
    this.shapePawRb = shapePawRb;
    this.shapeStarRb = shapeStarRb;
    this.shapeTriangleRb = shapeTriangleRb;
    this.speedHighRb = speedHighRb;
    this.speedLowRb = speedLowRb;
    this.speedMedRb = speedMedRb;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpaperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpaperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it.
    // Inflating with false first keeps the layout's root as the view passed to bind, while a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_live_wallpaper_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpaperSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, apply_btn first and textView7 last, and id is
      // updated before each one so a null result leaves exactly that view's id behind.
      id = R.id.apply_btn;
      Button applyBtn = rootView.findViewById(R.id.apply_btn);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = rootView.findViewById(R.id.cancel_btn);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.density_high_rb;
      RadioButton densityHighRb = rootView.findViewById(R.id.density_high_rb);
      if (densityHighRb == null) {
        break missingId;
      }

      id = R.id.density_low_rb;
      RadioButton densityLowRb = rootView.findViewById(R.id.density_low_rb);
      if (densityLowRb == null) {
        break missingId;
      }

      id = R.id.density_mid_rb;
      RadioButton densityMidRb = rootView.findViewById(R.id.density_mid_rb);
      if (densityMidRb == null) {
        break missingId;
      }

      id = R.id.direction_down_rb;
      RadioButton directionDownRb = rootView.findViewById(R.id.direction_down_rb);
      if (directionDownRb == null) {
        break missingId;
      }

      id = R.id.direction_left_rb;
      RadioButton directionLeftRb = rootView.findViewById(R.id.direction_left_rb);
      if (directionLeftRb == null) {
        break missingId;
      }

      id = R.id.direction_right_rb;
      RadioButton directionRightRb = rootView.findViewById(R.id.direction_right_rb);
      if (directionRightRb == null) {
        break missingId;
      }

      id = R.id.direction_up_rb;
      RadioButton directionUpRb = rootView.findViewById(R.id.direction_up_rb);
      if (directionUpRb == null) {
        break missingId;
      }

      // The groups are checked after all direction buttons, so a layout missing both
      // direction_up_rb and group_density_rg reports direction_up_rb.
      id = R.id.group_density_rg;
      RadioGroup groupDensityRg = rootView.findViewById(R.id.group_density_rg);
      if (groupDensityRg == null) {
        break missingId;
      }

      id = R.id.group_direction_rg;
      RadioGroup groupDirectionRg = rootView.findViewById(R.id.group_direction_rg);
      if (groupDirectionRg == null) {
        break missingId;
      }

      id = R.id.group_shape_rg;
      RadioGroup groupShapeRg = rootView.findViewById(R.id.group_shape_rg);
      if (groupShapeRg == null) {
        break missingId;
      }

      id = R.id.group_speed_rg;
      RadioGroup groupSpeedRg = rootView.findViewById(R.id.group_speed_rg);
      if (groupSpeedRg == null) {
        break missingId;
      }

      // Ids are resolved only within the tree passed to bind, so the same id in
      // FragmentLiveWallpaperPreviewBinding refers to a different view there.
      id = R.id.navigate_up_iv;
      ImageView navigateUpIv = rootView.findViewById(R.id.navigate_up_iv);
      if (navigateUpIv == null) {
        break missingId;
      }

      id = R.id.shape_circle_rb;
      RadioButton shapeCircleRb = rootView.findViewById(R.id.shape_circle_rb);
      if (shapeCircleRb == null) {
        break missingId;
      }

      id = R.id.shape_heart_rb;
      RadioButton shapeHeartRb = rootView.findViewById(R.id.shape_heart_rb);
      if (shapeHeartRb == null) {
        break missingId;
      }

      id = R.id.shape_paw_rb;
      RadioButton shapePawRb = rootView.findViewById(R.id.shape_paw_rb);
      if (shapePawRb == null) {
        break missingId;
      }

      id = R.id.shape_star_rb;
      RadioButton shapeStarRb = rootView.findViewById(R.id.shape_star_rb);
      if (shapeStarRb == null) {
        break missingId;
      }

      id = R.id.shape_triangle_rb;
      RadioButton shapeTriangleRb = rootView.findViewById(R.id.shape_triangle_rb);
      if (shapeTriangleRb == null) {
        break missingId;
      }

      id = R.id.speed_high_rb;
      RadioButton speedHighRb = rootView.findViewById(R.id.speed_high_rb);
      if (speedHighRb == null) {
        break missingId;
      }

      id = R.id.speed_low_rb;
      RadioButton speedLowRb = rootView.findViewById(R.id.speed_low_rb);
      if (speedLowRb == null) {
        break missingId;
      }

      id = R.id.speed_med_rb;
      RadioButton speedMedRb = rootView.findViewById(R.id.speed_med_rb);
      if (speedMedRb == null) {
        break missingId;
      }

      // The numbered text views come last, so they are reached only once every button and group
      // has been found.
      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(R.id.textView5);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(R.id.textView7);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; the cast throws ClassCastException
      // instead if the root is not a ConstraintLayout.
      return new FragmentLiveWallpaperSettingsBinding((ConstraintLayout) rootView, applyBtn,
          cancelBtn, densityHighRb, densityLowRb, densityMidRb, directionDownRb, directionLeftRb,
          directionRightRb, directionUpRb, groupDensityRg, groupDirectionRg, groupShapeRg,
          groupSpeedRg, navigateUpIv, shapeCircleRb, shapeHeartRb, shapePawRb, shapeStarRb,
          shapeTriangleRb, speedHighRb, speedLowRb, speedMedRb, textView4, textView5, textView6,
          textView7);
    }
    // Example: if only speed_med_rb is absent, the 21 lookups before it succeed, id is
    // R.id.speed_med_rb when the break fires, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
