// Stand-in for Google Mobile Ads' interstitial (see MobileAds.kt): load hands a stand-in ad to
// onAdLoaded, and show reports its dismissal, each on a later turn of the main loop.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        mainHandler.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            mainHandler.post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) = Unit
    open fun onAdFailedToLoad(p0: LoadAdError) = Unit
}
