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
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.valdario.UIApplication.R
import com.valdario.UIApplication.backgroundBitmap
import com.valdario.UIApplication.databinding.FragmentLiveWallpaperPreviewBinding
import com.valdario.UIApplication.interstitialAd
import com.valdario.UIApplication.previewBackgroundBitmap
import com.valdario.UIApplication.previewBitmapsToAnimate
import com.valdario.UIApplication.services.LiveWallpaperService
import com.valdario.UIApplication.services.cancelAnimator
import com.valdario.UIApplication.services.pauseAnimator
import com.valdario.UIApplication.services.resumeAnimator

class LiveWallpaperPreviewFragment : Fragment() {

  private var _binding : FragmentLiveWallpaperPreviewBinding? = null
  /**
   * This is valid only between onCreateView and onDestroyView; reading it outside that window
   * throws.
   */
  private val binding get() = _binding!!
  lateinit var reviewManager: ReviewManager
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
    binding.liveWallpaperPreview.myBitmaps.pauseAnimator()
    super.onPause()
  }

  override fun onResume() {
    binding.liveWallpaperPreview.myBitmaps.resumeAnimator()
        super.onResume()


  }

  override fun onDestroyView() {
    Log.i("previewView","onDestroyView: ")
    binding.liveWallpaperPreview.myBitmaps.forEach {
      it.animator.cancel()
    }
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without a preview background this navigates home, but the rest of the setup below still
    // runs.
    if(previewBackgroundBitmap.backgroundBitmap == null){
      findNavController().navigate(R.id.action_liveWallpaperPreviewFragment_to_homeFragment2)
    }
    (activity as AppCompatActivity).supportActionBar?.hide()
    reviewManager =  ReviewManagerFactory.create(requireContext())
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
          // The x position is written before the picker opens, so it is already stored when the
          // picker shows the live wallpaper.
          requireContext().getSharedPreferences("LiveWallpaperSettingsPrefs", Context.MODE_PRIVATE)
            .edit().also {
              it.putFloat("Wallpaper_position_x",previewBackgroundBitmap.positionX)
              it.apply()
            }

          // Result is handled in onActivityResult under the same request code
          startActivityForResult(intent,8952)
        }




  }
  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if(requestCode == 8952){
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


        // Once the wallpaper is applied, the preview animators are cancelled and the shared list
        // is dropped.
        previewBitmapsToAnimate?.cancelAnimator()
        previewBitmapsToAnimate?.clear()
        previewBitmapsToAnimate = null

        // Copy the previewed particle settings into the live wallpaper settings
        requireContext().getSharedPreferences("LiveWallpaperSettingsPrefs", Context.MODE_PRIVATE).also { prefs ->
          val shapePrefs = prefs.getInt("Shape_Preview_Prefs",R.drawable.particle_paw)
          val speedPrefs = prefs.getInt("Speed_Preview_Prefs",2000)
          val densityPrefs = prefs.getInt("Density_Preview_Prefs",15)
          val directionPrefs = prefs.getString("Direction_Preview_Prefs","Direction_Right")

          prefs.edit().apply{
            putInt("shape_prefs",shapePrefs)
            putInt("speed_prefs",speedPrefs)
            putInt("Density_prefs",densityPrefs)
            putString("direction_prefs",directionPrefs)
            apply()
          }
        }


        requireContext().sendBroadcast(Intent("Particle_Bitmaps_Action"))

      }
      else if(resultCode == RESULT_CANCELED){
        Log.i("resultcheck","onActivityResult: cancelled!")

      }
      // Every third picker result shows the review flow instead of an ad. With the counter at 0 or
      // 1, an interstitial shows and the counter rises; at 2 it resets and the interstitial waits
      // until the review flow completes. The counter lives on this instance, so a recreated
      // fragment starts again at 0.
      if(liveWallpaperPreviewCounter == 2){
        liveWallpaperPreviewCounter = 0
        val request: com.google.android.play.core.tasks.Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
          // The request can complete after the fragment has left its activity.
          val activity = activity
          if (task.isSuccessful && activity != null) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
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
    // This is sent for every result, whatever the request code.
    requireContext().sendBroadcast(Intent("Orientation_check"))
    super.onActivityResult(requestCode, resultCode, data)
  }

  
}
