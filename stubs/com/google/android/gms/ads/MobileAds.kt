// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the members the
// app calls. It shows no ad and calls no network; like the real service it answers on a later turn
// of the main loop.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() = Unit
}

/** The banner: a plain empty view. */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(adRequest: AdRequest) = Unit
}

