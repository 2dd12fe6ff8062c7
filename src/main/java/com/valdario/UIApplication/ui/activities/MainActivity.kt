/*
 * Hosts the app's toolbar, drawer and navigation host, and manages the shared interstitial ad.
 * onCreate initialises Mobile Ads and fills the shared displayMetrics that other code reads for
 * screen size. It then links the nav controller to the toolbar and drawer and loads an ad.
 * isAppStart decides which ad unit is requested and whether a freshly loaded ad is shown at once.
 * It turns false after the first show or a failed load. Dismissing an ad clears the shared ad and
 * loads the next one, which is kept for a later loadInterstitialAd call instead of being shown.
 */
package com.valdario.UIApplication.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valdario.UIApplication.R
import com.valdario.UIApplication.databinding.ActivityMainBinding
import com.valdario.UIApplication.displayMetrics
import com.valdario.UIApplication.interstitialAd

class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var binding: ActivityMainBinding
    /**
     * Stays true until the first ad is shown or a load fails.
     */
    var isAppStart = true
    /**
     * Only this dismissal path hides the splash overlay and requests a replacement ad.
     */
    val adFullscreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            binding.splashScreen.root.visibility = View.GONE
            interstitialAd = null
            loadInterstitialAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Initialises the ads SDK before loadInterstitialAd runs further down.
        MobileAds.initialize(this)
        setContentView(binding.root)


        // Fills the shared displayMetrics. Below API 30 both branches read the default display's
        // real metrics, since Activity.getDisplay exists only from 30; 30+ replaces it with the
        // resource metrics.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            displayMetrics = this.resources.displayMetrics
        } else {
            (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(
                displayMetrics
            )
        }
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()
        setSupportActionBar(binding.toolbarMain)
        supportActionBar?.title = ""
        // Giving the drawer as the openable layout makes top-level destinations show the drawer
        // icon. The fallback returns false, so onSupportNavigateUp then defers to super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(binding.drawerLayoutMain)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // initNavigationView runs after this and sets its own item listener, which replaces the
        // one installed here. Drawer taps are then handled only by its when block.
        binding.navigationViewMain.setupWithNavController(navController)
        loadInterstitialAd()
        initNavigationView()
    }

    /**
     * With no cached ad, this loads one and shows it only on app start. With an ad already cached,
     * for example when the activity is recreated, it attaches this activity's callback and shows
     * the ad at once.
     */
    private fun loadInterstitialAd() {
        // isAppStart selects between two ad unit IDs.
        val adId = if (this.isAppStart) "ca-app-pub-0000000000000000/1111111111" else "ca-app-pub-0000000000000000/2222222222"

        if (interstitialAd == null) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, adId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    // A failed load clears isAppStart, so later loads use the second unit and
                    // never show on arrival.
                    isAppStart = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    interstitialAd?.fullScreenContentCallback = adFullscreenCallback
                    // Only the app-start load shows on arrival. Later loads are stored in
                    // interstitialAd for the next call.
                    if (isAppStart) {
                        interstitialAd?.show(this@MainActivity)
                        isAppStart = !isAppStart
                    }
                }
            })

        } else {
            // Reattaches the callback, since an earlier activity's onDestroy may have cleared it
            // from the shared ad.
            interstitialAd?.fullScreenContentCallback = adFullscreenCallback
            interstitialAd?.show(this)
            isAppStart = false
        }
    }

    private fun initNavigationView() {
        binding.navigationViewMain.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.privacy_policy_mi -> {
                    redirectToLocation("https://app-vendor.example/privacy-policy")
                    true
                }
                R.id.tos_mi -> {
                    redirectToLocation("https://app-vendor.example/terms-of-use")
                    true
                }

                R.id.rate_mi -> {
                    redirectToLocation("https://play.google.com/store/apps/details?id=com.example.wallpaper")
                    true
                }
                R.id.share_mi -> {
                    val shareLink = "https://play.google.com/store/apps/details?id=com.example.wallpaper"
                    // Sends the store link as plain text through a chooser, so the user picks the
                    // receiving app.
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareLink)
                        type = "text/plain"
                        val shareIntent = Intent.createChooser(this, null)
                        startActivity(shareIntent)
                    }
                    true
                }

                else -> false
            }

        }
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW for
     * the URI.
     */
    private fun redirectToLocation(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun onDestroy() {
        // The shared ad outlives this activity, so it drops the callback that holds it.
        interstitialAd?.fullScreenContentCallback = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp opens the drawer at top-level destinations or goes back otherwise. It falls
        // back to super when it returns false.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


}
