package com.valdario.UIApplication.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valdario.UIApplication.DIRECTION_DOWN
import com.valdario.UIApplication.DIRECTION_LEFT
import com.valdario.UIApplication.DIRECTION_RIGHT
import com.valdario.UIApplication.DIRECTION_UP
import com.valdario.UIApplication.PREFS_DENSITY_PREVIEW
import com.valdario.UIApplication.PREFS_DIRECTION_PREVIEW
import com.valdario.UIApplication.PREFS_LIVE_WALLPAPER_SETTINGS
import com.valdario.UIApplication.PREFS_SHAPE_PREVIEW
import com.valdario.UIApplication.PREFS_SPEED_PREVIEW
import com.valdario.UIApplication.R
import com.valdario.UIApplication.SPEED_FAST
import com.valdario.UIApplication.SPEED_MEDIUM
import com.valdario.UIApplication.SPEED_SLOW
import com.valdario.UIApplication.databinding.FragmentLiveWallpaperSettingsBinding
import com.valdario.UIApplication.services.LiveWallpaperPreferences

/**
 * [LiveWallpaperSettingsFragment] provides an interface for setting up the animation settings.
 */
class LiveWallpaperSettingsFragment : Fragment() {
    private var _binding: FragmentLiveWallpaperSettingsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any use outside that window throws.
     */
    private val binding get() = _binding!!
    var savedSpeed: Int = 0
    var savedDensity: Int = 0
    var savedDirection: String = ""
    var savedShape: Int = 0
    /**
     * Read and written under the keys below, which are case-sensitive and must match exactly
     * between the get* calls and the put* calls.
     */
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    /**
     * Creates and initializes the fragment UI.
     *
     * @return inflated view of LiveWallpaperSettingsFragment ConstraintLayout.
     * @sideEffect Calls helper functions to set radio buttons in respect to saved values.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each new view gets a fresh editor further down, so edits left unapplied by cancel or
        // back are dropped with the old one.
        _binding = FragmentLiveWallpaperSettingsBinding.inflate(inflater, container, false)

        // Set up shared preferences.
        prefs = requireContext().getSharedPreferences(
            PREFS_LIVE_WALLPAPER_SETTINGS,
            Context.MODE_PRIVATE
        )
        // A single editor collects every radio change; nothing is written until applyBtn calls
        // apply().
        prefsEditor = prefs.edit()

        // Get saved preferences.
        savedDirection =
            prefs.getString(PREFS_DIRECTION_PREVIEW, DIRECTION_RIGHT)!!
        // The SPEED_MEDIUM default makes a first launch check speed_med_rb.
        savedSpeed =
            prefs.getInt(PREFS_SPEED_PREVIEW, SPEED_MEDIUM)
        savedDensity =
            prefs.getInt(PREFS_DENSITY_PREVIEW, LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects)
        // Stored as a drawable resource id, so checkShape only selects a button when the saved int
        // equals one of the listed drawables.
        savedShape =
            prefs.getInt(PREFS_SHAPE_PREVIEW, R.drawable.particle_paw)

        // Set selected radio buttons to the respective saved values.
        checkDensity(savedDensity)
        checkDirection(savedDirection)
        checkSpeed(savedSpeed)
        checkShape(savedShape)

        return binding.root
    }

    /**
     * Unbinds views and for cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // remains.
        _binding = null
    }

    /**
     * Initializes clickListeners for UI components.
     *
     * @sideEffect applies pending shared preference edits
     * @sideEffect navigateUp()
     */
    @SuppressLint("CommitPrefEdits")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set click listeners for radio groups.
        binding.apply {
            groupDensityRg.setOnCheckedChangeListener { _, checkedId ->
                setDensity(checkedId)
            }
            groupDirectionRg.setOnCheckedChangeListener { _, checkedId ->
                setDirection(checkedId)
            }
            groupSpeedRg.setOnCheckedChangeListener { _, checkedId ->
                setSpeed(checkedId)
            }
            groupShapeRg.setOnCheckedChangeListener { _, checkedId ->
                setShape(checkedId)
            }

            // Specify button click actions.
            applyBtn.setOnClickListener {
                // apply() writes in the background, so navigating up right away does not wait for
                // the disk write.
                prefsEditor.apply()
                findNavController().navigateUp()
            }
            // Pending puts are left in prefsEditor without being applied.
            cancelBtn.setOnClickListener {
                findNavController().navigateUp()
            }
            navigateUpIv.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Saves the shape of the particles corresponding to selected radio button.
     *
     * @param checkedId specifies the respective shape pathways.
     * @sideEffect updates shared preferences with new shape arguments.
     */
    private fun setShape(checkedId: Int) {
        // Ids that match no case, such as -1 from a cleared group, change nothing.
        when (checkedId) {
            R.id.shape_circle_rb -> prefsEditor.putInt(
                PREFS_SHAPE_PREVIEW,
                R.drawable.particle_circle
            )
            R.id.shape_heart_rb -> prefsEditor.putInt(
                PREFS_SHAPE_PREVIEW,
                R.drawable.particle_heart
            )
            R.id.shape_paw_rb -> prefsEditor.putInt(
                PREFS_SHAPE_PREVIEW,
                R.drawable.particle_paw
            )
            R.id.shape_star_rb -> prefsEditor.putInt(
                PREFS_SHAPE_PREVIEW,
                R.drawable.particle_star
            )
            R.id.shape_triangle_rb -> prefsEditor.putInt(
                PREFS_SHAPE_PREVIEW,
                R.drawable.particle_triangle
            )
        }
    }

    /**
     * Saves the direction of the animation corresponding to selected radio button.
     * @param checkedId specifies the respective direction path.
     */
    private fun setDirection(checkedId: Int) {
        // These strings must be the same ones that checkDirection compares against.
        when (checkedId) {
            R.id.direction_down_rb -> prefsEditor.putString(
                PREFS_DIRECTION_PREVIEW,
                DIRECTION_DOWN
            )
            R.id.direction_left_rb -> prefsEditor.putString(
                PREFS_DIRECTION_PREVIEW,
                DIRECTION_LEFT
            )
            R.id.direction_right_rb -> prefsEditor.putString(
                PREFS_DIRECTION_PREVIEW,
                DIRECTION_RIGHT
            )
            R.id.direction_up_rb -> prefsEditor.putString(
                PREFS_DIRECTION_PREVIEW,
                DIRECTION_UP
            )
        }
    }

    /**
     * Sets the density of on-screen objects corresponding to selected radio button.
     * @param checkedId specifies the respective density number.
     */
    private fun setDensity(checkedId: Int) {
        when (checkedId) {
            R.id.density_high_rb -> prefsEditor.putInt(
                PREFS_DENSITY_PREVIEW,
                LiveWallpaperPreferences.Density.DENSITY_HIGH.numOfObjects
            )
            R.id.density_low_rb -> prefsEditor.putInt(
                PREFS_DENSITY_PREVIEW,
                LiveWallpaperPreferences.Density.DENSITY_LOW.numOfObjects
            )
            R.id.density_mid_rb -> prefsEditor.putInt(
                PREFS_DENSITY_PREVIEW,
                LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects
            )
        }
    }

    /**
     * Sets the speed of the animation corresponding to selected radio button.
     * @param checkedId specifies the respective speed value.
     */
    private fun setSpeed(checkedId: Int) {
        when (checkedId) {
            // These three values must stay in step with the cases in checkSpeed and the read
            // default.
            R.id.speed_high_rb -> prefsEditor.putInt(PREFS_SPEED_PREVIEW, SPEED_FAST)
            R.id.speed_low_rb -> prefsEditor.putInt(PREFS_SPEED_PREVIEW, SPEED_SLOW)
            R.id.speed_med_rb -> prefsEditor.putInt(PREFS_SPEED_PREVIEW, SPEED_MEDIUM)
        }
    }

    /**
     * Checks density group radio button in respect to the given input
     *
     * @param savedDensity number of on-screen objects.
     * @sideEffect sets density radio button in respect to given input.
     */
    private fun checkDensity(savedDensity: Int) {
        binding.groupDensityRg.apply {
            // Compared against the same numOfObjects values that setDensity stores.
            when (savedDensity) {
                LiveWallpaperPreferences.Density.DENSITY_LOW.numOfObjects -> {
                    check(R.id.density_low_rb)
                }
                LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects -> {
                    check(R.id.density_mid_rb)
                }
                LiveWallpaperPreferences.Density.DENSITY_HIGH.numOfObjects -> {
                    check(R.id.density_high_rb)
                }
            }
        }
    }

    /**
     * Checks speed group radio button in respect to the given input
     *
     * @param savedSpeed speed of animation.
     * @sideEffect sets speed radio button in respect to given input.
     */
    private fun checkSpeed(savedSpeed: Int) {
        binding.groupSpeedRg.apply {
            when (savedSpeed) {
                SPEED_SLOW -> {
                    check(R.id.speed_low_rb)
                }
                SPEED_MEDIUM -> {
                    check(R.id.speed_med_rb)
                }
                SPEED_FAST -> {
                    check(R.id.speed_high_rb)
                }
            }
        }
    }

    /**
     * Checks direction group radio button in respect to the given input
     *
     * @param savedDirection specifies the respective direction path.
     * @sideEffect sets direction radio button in respect to given input.
     */
    private fun checkDirection(savedDirection: String) {
        binding.groupDirectionRg.apply {
            when (savedDirection) {
                DIRECTION_UP -> {
                    check(R.id.direction_up_rb)
                }
                DIRECTION_RIGHT -> {
                    check(R.id.direction_right_rb)
                }
                DIRECTION_LEFT -> {
                    check(R.id.direction_left_rb)
                }
                DIRECTION_DOWN -> {
                    check(R.id.direction_down_rb)
                }
            }
        }
    }

    /**
     * Checks shape group radio button in respect to the given input
     *
     * @param savedShape specifies the respective shape drawable.
     * @sideEffect sets shape radio button in respect to given input.
     */
    private fun checkShape(savedShape: Int) {
        binding.groupShapeRg.apply {
            when (savedShape) {
                R.drawable.particle_circle -> {
                    check(R.id.shape_circle_rb)
                }
                R.drawable.particle_heart -> {
                    check(R.id.shape_heart_rb)
                }
                R.drawable.particle_paw -> {
                    check(R.id.shape_paw_rb)
                }
                R.drawable.particle_star -> {
                    check(R.id.shape_star_rb)
                }
                R.drawable.particle_triangle -> {
                    check(R.id.shape_triangle_rb)
                }
            }
        }
    }
}
