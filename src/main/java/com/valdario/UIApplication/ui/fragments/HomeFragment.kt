/*
 * Shows the wallpaper grid by observing the view model's wallpaper state, filling a three-column
 * RecyclerView on success and switching to a retry screen on error. Loading starts in
 * onViewCreated. Each retry tap asks the view model again and also loads an interstitial ad into
 * the app-wide interstitialAd. The view binding lives only between onCreateView and onDestroyView,
 * and a successful list is copied into the shared wallpapers list.
 */
package com.valdario.UIApplication.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valdario.UIApplication.INTERSTITIAL
import com.valdario.UIApplication.R
import com.valdario.UIApplication.databinding.FragmentHomeBinding
import com.valdario.UIApplication.interstitialAd
import com.valdario.UIApplication.ui.activities.MainActivity
import com.valdario.UIApplication.wallpapers
import com.valdario.UIApplication.ui.adapters.HomeFragmentWallpapersAdapter
import com.valdario.UIApplication.ui.statehandler.DataState
import com.valdario.UIApplication.ui.viewmodels.HomeFragmentViewModel

class HomeFragment : Fragment() {
    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view tree alive;
     * binding throws if used outside that window.
     */
    private var _binding : FragmentHomeBinding? = null
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()
    private lateinit var homeFragmentAdapter: HomeFragmentWallpapersAdapter
    private lateinit var homeFragmentLayoutManager : GridLayoutManager
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show()
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
        // The grid is vertical with three columns, and the same layout manager is reused for each
        // successful load.
        homeFragmentLayoutManager =
            GridLayoutManager(requireContext(),3,RecyclerView.VERTICAL,false)

        subscribeToWallpapersLiveData()
    }


    private fun subscribeToWallpapersLiveData() {
        // The load is requested before observing; results arrive through wallpapersLiveData, and
        // observing with viewLifecycleOwner stops delivery once the view is destroyed.
        homeFragmentViewModel.getWallpaperData()
        homeFragmentViewModel.wallpapersLiveData.observe(viewLifecycleOwner) { dataState ->
            when(dataState) {
                is DataState.Error -> {
                    // An error ends a retry: the spinner is hidden and the retry button, disabled
                    // on tap, becomes clickable again.
                    binding.noConnection.loadingPb.visibility = View.GONE
                    binding.noConnection.retryBtn.isClickable = true
                    initRetryScreen()
                }
                is DataState.Loading -> {

                }
                is DataState.Success -> {
                    (requireActivity() as AppCompatActivity).supportActionBar?.show()
                    binding.noConnection.root.visibility = View.GONE
                    wallpapers = dataState.data.toMutableList()
                    // Each success builds a fresh adapter over the new data; PREVENT_WHEN_EMPTY
                    // defers restoring saved scroll state until the adapter has items.
                    homeFragmentAdapter = HomeFragmentWallpapersAdapter(dataState.data)
                    homeFragmentAdapter.stateRestorationPolicy =
                        RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                    binding.wallpapersRv.apply {
                        layoutManager = homeFragmentLayoutManager
                        adapter = homeFragmentAdapter
                    }
                }
            }
        }
    }

    private fun loadAd() {
        // Loaded with the INTERSTITIAL id; only onAdLoaded is overridden, so a failed load leaves
        // interstitialAd holding whatever value it had before.
        val adRequest = AdRequest.Builder().build();
        InterstitialAd.load(requireContext(),INTERSTITIAL,adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad : InterstitialAd) {
                interstitialAd = ad
                // Stores the loaded ad in the shared interstitialAd and routes its full-screen
                // events to the activity's callback, if the fragment still has its activity.
                interstitialAd?.fullScreenContentCallback =
                    (activity as? MainActivity)?.adFullscreenCallback
                (activity as? MainActivity)?.isAppStart = false
            }
        })
    }

    private fun initRetryScreen() {
        with(binding) {
            (requireActivity() as AppCompatActivity).supportActionBar?.hide()
            noConnection.root.visibility = View.VISIBLE
            // Hides the activity's splash_screen view too, leaving the retry screen as the shown
            // content.
            requireActivity().findViewById<View>(R.id.splash_screen).visibility = View.GONE
            // The listener is set again on every error, replacing the previous one rather than
            // adding a second.
            noConnection.retryBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    homeFragmentViewModel.getWallpaperData()
                    // Disabling the button blocks repeat taps while the request is pending; the
                    // Error branch re-enables it, while Success hides the whole retry screen.
                    v?.isClickable = false
                    binding.noConnection.loadingPb.visibility = View.VISIBLE
                    loadAd()
                }
            })
        }
    }




}
