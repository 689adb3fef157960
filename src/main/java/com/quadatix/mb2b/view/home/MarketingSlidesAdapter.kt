/*
 * Binds marketing slides to the Pluto slider: the adapter passes the slide list and optional click
 * listener to PlutoAdapter and builds each holder from marketing_slide_item. Each holder loads a
 * remote image chosen by the slide's id into its slide_image view.
 */
package com.quadatix.mb2b.view.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes

import com.quadatix.mb2b.R
import com.quadatix.mb2b.db.entity.MarketingSlide
import com.quadatix.mb2b.tools.ImageLoader
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.base.PlutoViewHolder
import com.opensooq.pluto.listeners.OnItemClickListener

class MarketingSlidesAdapter(
    items: MutableList<MarketingSlide>,
    onItemClickListener: OnItemClickListener<MarketingSlide>? = null
) : PlutoAdapter<MarketingSlide, MarketingSlidesAdapter.SlideViewHolder>(items, onItemClickListener) {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        return SlideViewHolder(parent, R.layout.marketing_slide_item)
    }

    class SlideViewHolder(parent: ViewGroup, @LayoutRes itemLayoutId: Int)
        : PlutoViewHolder<MarketingSlide>(parent, itemLayoutId) {

        /**
         * Looked up once when the holder is created and reused for every slide later bound to it.
         */
        private val slideImage = getView<ImageView>(R.id.slide_image)

        override fun set(item: MarketingSlide, pos: Int) {
            ImageLoader.loadRemoteImage(slideImage, item.id, "C", "M")
        }
    }
}
