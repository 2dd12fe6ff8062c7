/*
 * Binds the card_native_ad_small layout, whose root is a UnifiedNativeAdView, exposing the
 * call-to-action button, media view, title and label text views and two RelativeLayout containers
 * as typed fields. inflate builds the tree and always delegates to bind. bind looks up six
 * children by id in a fixed order, stops at the first missing one and throws a
 * NullPointerException carrying that view's resource name. The root is exposed twice, as getRoot
 * and as adContainer, and both are the same object.
 */
package com.valdario.UIApplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valdario.UIApplication.R;

public final class CardNativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final UnifiedNativeAdView adContainer;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView nativeAdLabelContainer;

  @NonNull
  public final RelativeLayout nativeMustIncludeContainer;

  @NonNull
  public final RelativeLayout nativeTitleContainer;

  /**
   * Parameters are positional and differ from the field order: adCallToAction comes before
   * adContainer here, and bind must pass them in this same order. The differing types let the
   * compiler catch a swap of those two, but the two RelativeLayout and the two TextView arguments
   * could be swapped silently.
   */
  private CardNativeAdSmallBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull Button adCallToAction, @NonNull UnifiedNativeAdView adContainer,
      @NonNull MediaView adMedia, @NonNull TextView adTitle,
      @NonNull TextView nativeAdLabelContainer,
      @NonNull RelativeLayout nativeMustIncludeContainer,
      @NonNull RelativeLayout nativeTitleContainer) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adContainer = adContainer;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.nativeAdLabelContainer = nativeAdLabelContainer;
    this.nativeMustIncludeContainer = nativeMustIncludeContainer;
    this.nativeTitleContainer = nativeTitleContainer;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it; passing
    // false to inflate keeps the layout root as the returned view.
    View root = inflater.inflate(R.layout.card_native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNativeAdSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(R.id.ad_call_to_action);
      if (adCallToAction == null) {
        break missingId;
      }

      // The cast sits between two lookups but never breaks missingId; when the root is another
      // view type it throws ClassCastException instead, and id plays no part in that failure.
      UnifiedNativeAdView adContainer = (UnifiedNativeAdView) rootView;

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(R.id.ad_media);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = rootView.findViewById(R.id.ad_title);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.nativeAdLabelContainer;
      TextView nativeAdLabelContainer = rootView.findViewById(R.id.nativeAdLabelContainer);
      if (nativeAdLabelContainer == null) {
        break missingId;
      }

      id = R.id.nativeMustIncludeContainer;
      RelativeLayout nativeMustIncludeContainer = rootView.findViewById(R.id.nativeMustIncludeContainer);
      if (nativeMustIncludeContainer == null) {
        break missingId;
      }

      id = R.id.nativeTitleContainer;
      RelativeLayout nativeTitleContainer = rootView.findViewById(R.id.nativeTitleContainer);
      if (nativeTitleContainer == null) {
        break missingId;
      }

      return new CardNativeAdSmallBinding((UnifiedNativeAdView) rootView, adCallToAction,
          adContainer, adMedia, adTitle, nativeAdLabelContainer, nativeMustIncludeContainer,
          nativeTitleContainer);
    }
    // Example: when ad_media is absent, the ad_call_to_action lookup has already succeeded and id
    // was then set to R.id.ad_media, so the message names ad_media rather than any later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
