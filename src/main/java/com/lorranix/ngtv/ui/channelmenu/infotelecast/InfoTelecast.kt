/*
 * Holds what the programme detail panel shows and the flags that decide which of its parts take
 * focus or scroll. Instances come only from the builder. The builder starts with every flag false,
 * the lists empty and the title null, and passes the values on as the caller set them.
 */
package com.lorranix.ngtv.ui.channelmenu.infotelecast

import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.lorranix.ngtv.widgets.tagview.TagView

/** What the programme detail panel shows, and which of its parts take focus. */
class InfoTelecast private constructor(
    val title: String,
    val description: String?,
    /** The title takes focus: one picture and no description. */
    val isTitleFocusable: Boolean,
    /** The description scrolls on its own: at most one picture. */
    val hasScroll: Boolean,
    val isScrollFocusable: Boolean,
    val hasPosters: Boolean,
    val posters: ArrayList<GalleryImage?>,
    val hasTags: Boolean,
    val tags: ArrayList<TagView.Tag>,
    /** The programme can be played from the archive. */
    val isWatchNowVisible: Boolean
) {

    /**
     * The builder does not derive the flags from the lists: setting images does not set
     * atLeastOneImage, so the caller must keep them consistent.
     */
    class InfoTelecastDataBuilder {
        private var title: String? = null
        private var canPlay = false
        private var description: String? = null
        private var needFocusOnTitle = false
        private var onlyOneImageOrImageMissing = false
        private var needFocusOnDescription = false
        private var atLeastOneImage = false
        private var images: ArrayList<GalleryImage> = ArrayList()
        private var atLeastOneTag = false
        private var tags: ArrayList<TagView.Tag> = ArrayList()

        /**
         * Each setter returns the builder, so calls can be chained.
         */
        fun setTitle(title: String?) = apply { this.title = title }
        fun setCanPlay(canPlay: Boolean) = apply { this.canPlay = canPlay }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setNeedFocusOnTitle(need: Boolean) = apply { needFocusOnTitle = need }
        fun setOnlyOneImageOrImageMissing(value: Boolean) = apply { onlyOneImageOrImageMissing = value }
        fun setNeedFocusOnDescription(need: Boolean) = apply { needFocusOnDescription = need }
        fun setAtLeastOneImage(value: Boolean) = apply { atLeastOneImage = value }
        fun setImages(images: ArrayList<GalleryImage>) = apply { this.images = images }
        fun setAtLeastOneTag(value: Boolean) = apply { atLeastOneTag = value }
        fun setTags(tags: ArrayList<TagView.Tag>) = apply { this.tags = tags }

        /**
         * Maps the builder's names onto the panel's: needFocusOnTitle to isTitleFocusable,
         * onlyOneImageOrImageMissing to hasScroll, needFocusOnDescription to isScrollFocusable,
         * atLeastOneImage to hasPosters, atLeastOneTag to hasTags and canPlay to
         * isWatchNowVisible. A missing title becomes an empty string. The images go into a new
         * list that allows null entries, while the tags list is passed on as given.
         */
        fun build() = InfoTelecast(
            title ?: "",
            description,
            needFocusOnTitle,
            onlyOneImageOrImageMissing,
            needFocusOnDescription,
            atLeastOneImage,
            ArrayList<GalleryImage?>(images),
            atLeastOneTag,
            tags,
            canPlay
        )
    }
}
