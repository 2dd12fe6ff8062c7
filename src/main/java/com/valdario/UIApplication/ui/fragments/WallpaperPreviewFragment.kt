/*
 * Shows a vertically paged gallery of wallpapers, opened at the position passed in the fragment
 * arguments, and lets the user apply the current page as a wallpaper or open it in a live preview.
 * onCreateView inflates the view binding. onViewCreated sets up the pager, a one-time notice on
 * Xiaomi devices and the popup menu, then calls initSetWallpaperClickListeners, which wires the
 * menu entries differently depending on the API level. Each entry loads the current page's bitmap
 * through getBitmapFromResource. On success the bitmap either goes to WallpaperManager on an IO
 * coroutine, or is scaled and stored in the shared previewBackgroundBitmap before navigating to
 * the live preview screen.
 */
package com.valdario.UIApplication.ui.fragments

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context.MODE_PRIVATE
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valdario.UIApplication.IS_APP_FIRST_START
import com.valdario.UIApplication.PREFS_LIVE_WALLPAPER_SETTINGS
import com.valdario.UIApplication.PREVIEW_WALLPAPER_URL
import com.valdario.UIApplication.R
import com.valdario.UIApplication.VIEWPAGER_INTERSTITIAL_AD_TRIGGER_THRESHOLD
import com.valdario.UIApplication.WALLPAPER_POSITION
import com.valdario.UIApplication.XIAOMI
import com.valdario.UIApplication.databinding.FragmentWallpaperPreviewBinding
import com.valdario.UIApplication.ui.adapters.ViewPagerAdapter
import com.valdario.UIApplication.getBitmapFromResource
import com.valdario.UIApplication.displayWidth
import com.valdario.UIApplication.interstitialAd
import com.valdario.UIApplication.previewBackgroundBitmap
import com.valdario.UIApplication.wallpapers
import com.valdario.UIApplication.services.scaleBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WallpaperPreviewFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the view hierarchy is not
     * kept alive after the view is destroyed.
     */
    private var _binding: FragmentWallpaperPreviewBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so it must
     * only be used while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Adds a 40-pixel gap between neighbouring pages; more transformers can be added to this
     * composite later.
     */
    private val pageTransformer = CompositePageTransformer().apply {
        addTransformer(MarginPageTransformer(40))
    }

    /**
     * Starts as true and is replaced by the stored preference in onViewCreated.
     */
    private var isAppFirstStart = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWallpaperPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.hide()

        binding.apply {

            val wallpaperManager = WallpaperManager.getInstance(requireContext())

            val sharedPrefs =
                requireContext().getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, MODE_PRIVATE)

            // Defaults to true, so an install with no stored value counts as a first start; the
            // flag is only written as false inside the Xiaomi branch below.
            isAppFirstStart = sharedPrefs.getBoolean(IS_APP_FIRST_START, true)

            //  SETTING DIALOG FOR NOTIFYING THE USER IN XIAOMI DEVICES
            if (isAppFirstStart && Build.MANUFACTURER.equals(XIAOMI, ignoreCase = true)) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.notification))
                builder.setMessage(getString(R.string.xiaomi_message))

                builder.setPositiveButton(getString(R.string.dismiss)) { dialog, _ ->
                    dialog?.dismiss()
                }

                builder.show()

                //Update the shared preference so the dialog is not triggered again
                val editor = sharedPrefs.edit()
                // apply() writes asynchronously, so the dialog has already been shown when the
                // flag is persisted.
                editor.putBoolean(IS_APP_FIRST_START, false)
                editor.apply()
            }

            navigateUpIv.setOnClickListener {
                findNavController().navigateUp()
            }


            imageViewPagerVp.apply {

                adapter = ViewPagerAdapter()

                // requireArguments() throws if the fragment was opened without arguments; a
                // missing WALLPAPER_POSITION key yields page 0. smoothScroll is false, so the
                // pager jumps straight to the page without animating.
                setCurrentItem(requireArguments().getInt(WALLPAPER_POSITION), false)

                // Keeps one page on each side of the current one created, so the next swipe in
                // either direction has a ready page.
                offscreenPageLimit = 1

                setPageTransformer(pageTransformer)

                orientation = ViewPager2.ORIENTATION_VERTICAL

                // Shows an interstitial ad after every few page changes
                var viewPagerScrollCounter = 0
                imageViewPagerVp.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The counter climbs until it equals the threshold, then the next
                        // selection shows the ad and resets it. With a threshold of 3, selections
                        // one to three raise the counter to 3 and the fourth shows the ad, so an
                        // ad appears every threshold plus one selections. interstitialAd may be
                        // null, in which case nothing is shown.
                        if (viewPagerScrollCounter == VIEWPAGER_INTERSTITIAL_AD_TRIGGER_THRESHOLD) {
                            interstitialAd?.show(requireActivity())
                            viewPagerScrollCounter = 0
                        } else viewPagerScrollCounter++
                    }
                })
            }

            // Tapping the open popup itself hides it and plays the slide-out animation, the same
            // effect as tapping the set-wallpaper button a second time.
            popupMenuLayout.root.setOnClickListener {
                it.visibility =
                    View.GONE
                it.startAnimation(
                    AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.popup_slide_out
                    )
                )
            }


            //SETTING THE CLICK LISTENERS

            initSetWallpaperClickListeners(wallpaperManager)

        }

    }

    /**
     * Wires the set-wallpaper button and the popup entries. WallpaperManager.setBitmap with a
     * target flag exists only from API 24 (N), so on older devices the lock and home entries are
     * hidden and only the combined entry and the live preview remain.
     */
    private fun initSetWallpaperClickListeners(wallpaperManager: WallpaperManager) {

        // Captures the current binding instance in a local, so every listener lambda below holds
        // this instance instead of going back through the _binding getter.
        val binding = binding

        // Below API 24 there is no separate lock-screen target, so the "both" entry is relabelled
        // as a plain set-wallpaper action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            binding.popupMenuLayout.setAsLockTv.visibility = View.GONE
            binding.popupMenuLayout.setAsHomeTv.visibility = View.GONE
            binding.popupMenuLayout.setAsBothTv.text =
                getString(R.string.set_wallpaper)

            // Toggles the popup: it is shown with slide-in when not visible; otherwise it is
            // hidden with slide-out.
            binding.setWallpaperBtn.setOnClickListener {
                if (binding.popupMenuLayout.root.visibility != View.VISIBLE) {
                    binding.popupMenuLayout.root.visibility = View.VISIBLE
                    binding.popupMenuLayout.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.popup_slide_in
                        )
                    )
                } else {
                    binding.popupMenuLayout.root.visibility = View.GONE
                    binding.popupMenuLayout.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.popup_slide_out
                        )
                    )
                }
            }
            binding.popupMenuLayout.setAsBothTv.setOnClickListener {
                // Requests the bitmap for the page visible at click time; the callbacks receive
                // either the bitmap or a failure.
                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->
                        GlobalScope.launch(Dispatchers.IO) {
                            // Runs on the IO dispatcher so setting the wallpaper does not block
                            // the main thread. The coroutine lives in GlobalScope, so it is not
                            // tied to this fragment's lifecycle.
                            wallpaperManager.setBitmap(webBitmap)
                        }
                    }, loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                // Runs immediately after the load request, without waiting for the success or
                // failure callback.
                interstitialAd?.show(requireActivity())
                findNavController().navigateUp()
            }

            binding.popupMenuLayout.previewLiveWallpaperTv.setOnClickListener {

                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->

                        val sharedPref = requireContext().getSharedPreferences(
                            PREFS_LIVE_WALLPAPER_SETTINGS,
                            MODE_PRIVATE
                        )

                        val editor = sharedPref.edit()
                        editor.putString(
                            PREVIEW_WALLPAPER_URL,
                            wallpapers[binding.imageViewPagerVp.currentItem].url
                        )
                        editor.apply()

                        val scaledBackgroundBitmapBasedOnRatio = webBitmap.scaleBitmap()

                        previewBackgroundBitmap.backgroundBitmap =
                            scaledBackgroundBitmapBasedOnRatio

                        previewBackgroundBitmap.positionX =
                            (-(scaledBackgroundBitmapBasedOnRatio.width - displayWidth)).toFloat() / 2

                        findNavController().navigate(
                            R.id.action_wallpaperPreviewFragment_to_liveWallpaperPreviewFragment
                        )

                    }, loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }
        } else {

            binding.setWallpaperBtn.setOnClickListener {
                if (binding.popupMenuLayout.root.visibility != View.VISIBLE) {
                    binding.popupMenuLayout.root.visibility = View.VISIBLE
                    binding.popupMenuLayout.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.popup_slide_in
                        )
                    )
                } else {
                    binding.popupMenuLayout.root.visibility = View.GONE
                    binding.popupMenuLayout.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.popup_slide_out
                        )
                    )
                }
            }
            // The three apply entries differ only in the target passed to setBitmap: FLAG_SYSTEM
            // here, FLAG_LOCK below, and no flag (home and lock together) for the combined entry.
            binding.popupMenuLayout.setAsHomeTv.setOnClickListener {


                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->
                        try {
                            GlobalScope.launch(Dispatchers.IO) {
                                // The arguments are a null visible crop hint and allowBackup set
                                // to false, followed by the target flag.
                                wallpaperManager.setBitmap(
                                    webBitmap,
                                    null,
                                    false,
                                    WallpaperManager.FLAG_SYSTEM
                                )
                            }
                        } catch (e: Exception) {
                            // This catch surrounds only the launch call, not the work done inside
                            // the coroutine.
                            e.printStackTrace()
                        }
                    }, loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                interstitialAd?.show(requireActivity())
                findNavController().navigateUp()
            }
            // Same flow as the home entry, but the wallpaper is applied only to the lock screen.
            binding.popupMenuLayout.setAsLockTv.setOnClickListener {

                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->
                        try {
                            GlobalScope.launch(Dispatchers.IO) {
                                wallpaperManager.setBitmap(
                                    webBitmap,
                                    null,
                                    false,
                                    WallpaperManager.FLAG_LOCK
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                interstitialAd?.show(requireActivity())
                findNavController().navigateUp()
            }
            // Uses the single-argument setBitmap, which applies the bitmap to the home screen and
            // the lock screen.
            binding.popupMenuLayout.setAsBothTv.setOnClickListener {

                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->
                        try {
                            GlobalScope.launch(Dispatchers.IO) {
                                wallpaperManager.setBitmap(webBitmap)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                interstitialAd?.show(requireActivity())
                findNavController().navigateUp()
            }
            binding.popupMenuLayout.previewLiveWallpaperTv.setOnClickListener {

                getBitmapFromResource(binding.imageViewPagerVp.currentItem, requireContext(),
                    loadSuccessful = { webBitmap ->

                        try {
                            // Stores the URL of the wallpaper at the pager's current position when
                            // the callback runs, for the live wallpaper settings preferences to
                            // pick up.
                            requireContext().getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, MODE_PRIVATE).edit()
                                .putString(PREVIEW_WALLPAPER_URL, wallpapers[binding.imageViewPagerVp.currentItem].url).apply()

                            val scaledBackgroundBitmapBasedOnRatio =
                                webBitmap.scaleBitmap()

                            previewBackgroundBitmap.backgroundBitmap =
                                scaledBackgroundBitmapBasedOnRatio

                            // Same centring calculation as in the pre-N branch: a negative offset
                            // equal to half of how much the scaled bitmap is wider than the
                            // display.
                            previewBackgroundBitmap.positionX =
                                (-(scaledBackgroundBitmapBasedOnRatio.width - displayWidth)).toFloat() / 2

                            findNavController().navigate(
                                R.id.action_wallpaperPreviewFragment_to_liveWallpaperPreviewFragment
                            )
                        } catch (e: Exception) {
                            // Failures here are only logged at info level, with the exception
                            // message and the bitmap; unlike a failed load, they show no toast and
                            // do not navigate.
                            Log.i("WallpaperPreview", "initSetWallpaperClickListeners: ${e.message} ")
                            Log.i("WallpaperPreview", "initSetWallpaperClickListeners: $webBitmap")
                        }
                    },
                    loadFailed = {
                        Toast.makeText(
                            binding.root.context,
                            "Action Failed. Try Again Later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            }
        }

    }
}
