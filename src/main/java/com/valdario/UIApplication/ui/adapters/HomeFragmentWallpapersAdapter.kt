/*
 * Shows a given wallpaper list in a RecyclerView as cards of one shared size, with Glide loading
 * each card's image from its url. Tapping a card navigates from the home screen to the pager
 * preview and passes the card's position under WALLPAPER_POSITION; for example, the third card
 * opens the pager at index 2.
 */
package com.valdario.UIApplication.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdario.UIApplication.R
import com.valdario.UIApplication.WALLPAPER_POSITION
import com.valdario.UIApplication.databinding.CardWallpaperBinding
import com.valdario.UIApplication.models.Wallpaper
import com.valdario.UIApplication.recyclerViewCardHeight
import com.valdario.UIApplication.recyclerViewCardWidth

/**
 * One card per wallpaper; tapping a card opens the wallpaper preview at the card's position.
 */
class HomeFragmentWallpapersAdapter(private val list: List<Wallpaper>) :
    RecyclerView.Adapter<HomeFragmentWallpapersAdapter.WallpaperViewHolder>() {

    class WallpaperViewHolder(val binding: CardWallpaperBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        /**
         * attachToParent is false because the RecyclerView adds the view itself.
         */
        val binding = CardWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Overrides the layout's size with the shared card dimensions, so every card has the same
         * width and height.
         */
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = recyclerViewCardWidth
            height = recyclerViewCardHeight
        }
        return WallpaperViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        Glide.with(holder.binding.wallpaperIv).load(list[position].url).into(holder.binding.wallpaperIv)
        // adapterPosition is read when the card is tapped, not captured at bind time, so it still
        // matches the card if items move after binding.
        holder.binding.root.setOnClickListener {
            it.findNavController().navigate(
                R.id.action_homeFragment_to_wallpaperPreviewFragment,
                bundleOf(WALLPAPER_POSITION to holder.adapterPosition)
            )
        }
    }

    override fun getItemCount() = list.size
}
