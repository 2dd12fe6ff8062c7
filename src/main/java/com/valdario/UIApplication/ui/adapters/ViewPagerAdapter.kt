/*
 * Pages through the shared wallpapers list, one image per page loaded by Glide, so page i shows
 * wallpapers[i]. The list is read on every bind and every count, so the pager follows whatever
 * that list holds when it lays out.
 */
package com.valdario.UIApplication.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdario.UIApplication.databinding.ViewpagerViewholderBinding
import com.valdario.UIApplication.wallpapers

/**
 * One page per entry of the shared wallpapers list, so a page's position is its wallpaper's index.
 */
class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerAdapter.PageViewHolder>() {

    class PageViewHolder(val binding: ViewpagerViewholderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(ViewpagerViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        Glide.with(holder.binding.imageHolderIv).load(wallpapers[position].url).into(holder.binding.imageHolderIv)
    }

    override fun getItemCount() = wallpapers.size
}
