/*
 * Shows an animated particle preview over the preview background and lets the user open the system
 * live-wallpaper chooser for LiveWallpaperService. The particle animators are paused, resumed and
 * cancelled along with the fragment's lifecycle. When the chooser returns OK, the preview
 * background and the preview particle settings are copied into the live wallpaper's values. The
 * preview bitmaps are then dropped, and a broadcast asks for the particle bitmaps to be rebuilt.
 * Each chooser return also advances a counter: most returns show an interstitial, and every third
 * return requests an in-app review instead.
 */
package com.valdario.UIApplication.ui.fragments

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.valdario.UIApplication.DIRECTION_RIGHT
import com.valdario.UIApplication.LIVE_WALLPAPER_ACTIVITY_REQ_CODE
import com.valdario.UIApplication.ORIENTATION_CHECK
import com.valdario.UIApplication.PREFS_DENSITY
import com.valdario.UIApplication.PREFS_DENSITY_PREVIEW
import com.valdario.UIApplication.PREFS_DIRECTION
import com.valdario.UIApplication.PREFS_DIRECTION_PREVIEW
import com.valdario.UIApplication.PREFS_LIVE_WALLPAPER_SETTINGS
import com.valdario.UIApplication.PREFS_SHAPE
import com.valdario.UIApplication.PREFS_SHAPE_PREVIEW
import com.valdario.UIApplication.PREFS_SPEED
import com.valdario.UIApplication.PREFS_SPEED_PREVIEW
import com.valdario.UIApplication.R
import com.valdario.UIApplication.RECREATE_PARTICLE_BITMAPS
import com.valdario.UIApplication.SPEED_MEDIUM
import com.valdario.UIApplication.WALLPAPER_COORDINATE_POSITION_X
import com.valdario.UIApplication.backgroundBitmap
import com.valdario.UIApplication.databinding.FragmentLiveWallpaperPreviewBinding
import com.valdario.UIApplication.interstitialAd
import com.valdario.UIApplication.previewBackgroundBitmap
import com.valdario.UIApplication.previewBitmapsToAnimate
import com.valdario.UIApplication.services.LiveWallpaperPreferences
import com.valdario.UIApplication.services.LiveWallpaperService
import com.valdario.UIApplication.services.cancelAnimator
import com.valdario.UIApplication.services.pauseAnimator
import com.valdario.UIApplication.services.resumeAnimator

class LiveWallpaperPreviewFragment : Fragment() {

  private var _binding : FragmentLiveWallpaperPreviewBinding? = null
  /**
   * This throws if it is read before onCreateView or after onDestroyView has set _binding back to
   * null.
   */
  private val binding get() = _binding!!
  lateinit var reviewManager: ReviewManager
  /**
   * Counts chooser returns since the last review request, so it stays between 0 and 2.
   */
  private var liveWallpaperPreviewCounter: Int = 0
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Log.i("previewView","onCreateView: ")
    _binding = FragmentLiveWallpaperPreviewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onPause() {
    Log.i("previewView","onPause: ")
    // Stops the particle animation while the fragment is not in the foreground, and onResume
    // restarts it.
    binding.liveWallpaperPreview.myBitmaps.pauseAnimator()
    super.onPause()
  }

  override fun onResume() {
    binding.liveWallpaperPreview.myBitmaps.resumeAnimator()
        super.onResume()


  }

  override fun onDestroyView() {
    Log.i("previewView","onDestroyView: ")
    // The animators must be cancelled here, while the binding still exists, because after _binding
    // is nulled myBitmaps can no longer be reached.
    binding.liveWallpaperPreview.myBitmaps.forEach {
      it.animator.cancel()
    }
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without a preview background there is nothing to draw, so the user is sent to the home
    // screen.
    if(previewBackgroundBitmap.backgroundBitmap == null){
      findNavController().navigate(R.id.action_liveWallpaperPreviewFragment_to_homeFragment2)
    }
    (activity as AppCompatActivity).supportActionBar?.hide()
    reviewManager =  ReviewManagerFactory.create(requireContext())
        // The bitmaps must exist before startAnimation can animate them.
        binding.liveWallpaperPreview.createBitmaps()
        binding.liveWallpaperPreview.startAnimation()

        binding.navigateUpIv.setOnClickListener {
          findNavController().navigateUp()
        }
        binding.settingsBtn.setOnClickListener{
          findNavController().navigate(R.id.action_wallpaperPreviewFragment_to_liveWallpaperSettingsFragment)
        }
        binding.wallpaperPreviewBtn.setOnClickListener {
          val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
         intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
          ComponentName(requireContext(), LiveWallpaperService::class.java))
          // Saves the preview's horizontal background offset into the live settings before the
          // chooser opens.
          requireContext().getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE)
            .edit().also {
              it.putFloat(WALLPAPER_COORDINATE_POSITION_X,previewBackgroundBitmap.positionX)
              it.apply()
            }

          // Result is handled in onActivityResult under the same request code
          startActivityForResult(intent,LIVE_WALLPAPER_ACTIVITY_REQ_CODE)
        }




  }
  /**
   * startActivityForResult and onActivityResult are deprecated Fragment APIs, so the warning is
   * silenced here.
   */
  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results for any other request code skip this block and only trigger the orientation
    // broadcast below.
    if(requestCode == LIVE_WALLPAPER_ACTIVITY_REQ_CODE){
      if(resultCode == RESULT_OK && previewBackgroundBitmap.backgroundBitmap != null){

        // sameAs compares pixel content, so the live background is replaced only when there is
        // none yet or the image or its x position changed. The y position is copied only alongside
        // them.
        if(backgroundBitmap.backgroundBitmap?.sameAs(previewBackgroundBitmap.backgroundBitmap) != true
          || backgroundBitmap.positionX != previewBackgroundBitmap.positionX){
          backgroundBitmap.backgroundBitmap = previewBackgroundBitmap.backgroundBitmap
          backgroundBitmap.positionX = previewBackgroundBitmap.positionX
          backgroundBitmap.positionY = previewBackgroundBitmap.positionY
        }


        // The animators are cancelled before the shared list is cleared and released, so none
        // keeps running on bitmaps that are no longer referenced.
        previewBitmapsToAnimate?.cancelAnimator()
        previewBitmapsToAnimate?.clear()
        previewBitmapsToAnimate = null

        // Copy the previewed particle settings into the live wallpaper settings
        requireContext().getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE).also { prefs ->
          val shapePrefs = prefs.getInt(PREFS_SHAPE_PREVIEW,R.drawable.particle_paw)
          // If a preview key was never written, the live setting receives this default instead.
          val speedPrefs = prefs.getInt(PREFS_SPEED_PREVIEW,SPEED_MEDIUM)
          val densityPrefs = prefs.getInt(PREFS_DENSITY_PREVIEW,LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects)
          val directionPrefs = prefs.getString(PREFS_DIRECTION_PREVIEW,DIRECTION_RIGHT)

          prefs.edit().apply{
            putInt(PREFS_SHAPE,shapePrefs)
            putInt(PREFS_SPEED,speedPrefs)
            putInt(PREFS_DENSITY,densityPrefs)
            putString(PREFS_DIRECTION,directionPrefs)
            apply()
          }
        }


        // apply() updates the in-memory preferences at once, so any receiver of this broadcast
        // already reads the new settings.
        requireContext().sendBroadcast(Intent(RECREATE_PARTICLE_BITMAPS))

      }
      else if(resultCode == RESULT_CANCELED){
        Log.i("resultcheck","onActivityResult: cancelled!")

      }
      // Starting from 0, the first and second returns each show an interstitial and raise the
      // counter to 1 and then 2. The third return resets it to 0 and requests a review, so a
      // review comes on every third return.
      if(liveWallpaperPreviewCounter == 2){
        liveWallpaperPreviewCounter = 0
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
          // The request can complete after the fragment has left its activity.
          val activity = activity
          if (task.isSuccessful && activity != null) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
              // The interstitial is shown only after the review flow finishes, so the two are not
              // displayed together.
              interstitialAd?.show(activity)
            }
          }
        }
      }
      else{
        interstitialAd?.show(requireActivity())
        liveWallpaperPreviewCounter++
      }

    }
    // This is sent after every activity result, whatever its request code or result code.
    requireContext().sendBroadcast(Intent(ORIENTATION_CHECK))
    super.onActivityResult(requestCode, resultCode, data)
  }

  
}
