/*
 * Loads pictures into ImageViews through Glide, either from the service's GetImage endpoint with
 * an authorization header or from a local file, and strips markup from HTML text. Every load uses
 * the application context, so it is not tied to an activity's lifecycle.
 */
package com.quadatix.mb2b.tools

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.quadatix.mb2b.R
import com.quadatix.mb2b.app.App
import com.quadatix.mb2b.app.AppConstants

import java.io.File

class ImageLoader {
    companion object{
        fun loadRemoteImage(imageView: ImageView, imageId : String?, imageType : String, imageSize : String){
            if(imageId != null){
                // With imageId 42, type p and size s, the URL is serviceUrl followed by
                // GetImage?image_id=42&image_type=p&image_size=s. Glide's cache key is this URL,
                // not the header, so a cached image is still used after the token changes.
                val url = GlideUrl(String.format("%sGetImage?image_id=%s&image_type=%s&image_size=%s", AppConstants.serviceUrl, imageId, imageType, imageSize),
                        LazyHeaders.Builder()
                                .addHeader("Authorization", AppConstants.getAuthorizationToken())
                                .build())
                Glide.with(App.app.applicationContext).load(url).apply(RequestOptions()
                        .error (R.drawable.ic_noimage)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(imageView)
            } else {
                // No image: the view drops a load or picture left from the product it showed before
                Glide.with(App.app.applicationContext).clear(imageView)
            }
        }

        fun loadImageFromFile(imageView: ImageView, file : File){

            Glide.with(App.app.applicationContext).load(file).apply(RequestOptions()
                    .error (R.drawable.ic_noimage)
            ).into(imageView)

        }

        /**
         * Single-line tags go first, so a<b>c becomes a c. Next comes a tag left open up to a line
         * break; this step must run second, or it would also remove the text after a closed tag.
         * Then the first run ending in > is removed, for a tag whose < was cut off.
         */
        fun removeHTMLTags(html: String): String {
            return html.replace("<(.*?)\\>".toRegex(), " ")//Removes all items in brackets
                    .replace("<(.*?)\\\n".toRegex(), " ")//Must be underneath
                    .replaceFirst("(.*?)\\>".toRegex(), " ")
                    .replace("&nbsp;", " ")
                    .replace("&amp;", " ")
        }
    }
}
