/*
 * Describes a list row with one text line and an optional avatar and icon image. The fluent with
 * methods fill nullable holders, and these are the only way to set them since the setters are
 * private. bindView copies the holders into the views found by the ViewHolder. unbindView resets
 * those views so a recycled row does not show the previous item's content.
 */
package com.mikepenz.fastadapter.ui.items

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.ui.R
import com.mikepenz.fastadapter.ui.utils.FastAdapterUIUtils
import com.mikepenz.fastadapter.ui.utils.ImageHolder
import com.mikepenz.fastadapter.ui.utils.StringHolder

@Suppress("unused")
class SingleLineItem : AbstractItem<SingleLineItem.ViewHolder>() {
    /**
     * When null, bindView leaves the text view alone, and it stays empty because unbindView
     * cleared it.
     */
    var name: StringHolder? = null
        private set
    var avatar: ImageHolder? = null
        private set
    var icon: ImageHolder? = null
        private set

    /**
     * Used by the adapter to tell this row type apart from others; together with layoutRes it
     * decides which view is inflated.
     */
    override val type: Int
        get() = R.id.single_line_item_id

    override val layoutRes: Int
        get() = R.layout.single_line_item

    fun withName(name: String): SingleLineItem = apply {
        this.name = StringHolder(name)
    }

    fun withAvatar(avatar: Drawable) = apply {
        this.avatar = ImageHolder(avatar)
    }

    fun withAvatar(@DrawableRes avatarRes: Int) = apply {
        this.avatar = ImageHolder(avatarRes)
    }

    fun withAvatar(uri: Uri): SingleLineItem = apply {
        this.avatar = ImageHolder(uri)
    }

    fun withAvatar(bitmap: Bitmap): SingleLineItem = apply {
        this.avatar = ImageHolder(bitmap)
    }

    /**
     * The string is parsed as a Uri without validation; both String overloads store a Uri holder.
     */
    fun withAvatar(url: String): SingleLineItem = apply {
        this.avatar = ImageHolder(Uri.parse(url))
    }

    fun withIcon(icon: Drawable) = apply {
        this.icon = ImageHolder(icon)
    }

    fun withIcon(@DrawableRes iconRes: Int) = apply {
        this.icon = ImageHolder(iconRes)
    }

    fun withIcon(uri: Uri): SingleLineItem = apply {
        this.icon = ImageHolder(uri)
    }

    fun withIcon(bitmap: Bitmap): SingleLineItem = apply {
        this.icon = ImageHolder(bitmap)
    }

    fun withIcon(url: String): SingleLineItem = apply {
        this.icon = ImageHolder(Uri.parse(url))
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        // The selectable background is set only for enabled items, and nothing here resets it, so
        // a recycled view keeps any background it already had.
        if (isEnabled) {
            holder.itemView.setBackgroundResource(
                FastAdapterUIUtils.getSelectableBackground(holder.itemView.context)
            )
        }

        name?.applyTo(holder.name)
        // unbindView sets both image views back to VISIBLE, so any visibility change made while
        // binding a missing image does not carry over to the next item bound to this holder.
        ImageHolder.applyToOrSetGone(avatar, holder.avatar)
        ImageHolder.applyToOrSetGone(icon, holder.icon)
    }

    /**
     * Clears the text and images and restores visibility, without calling the superclass.
     */
    override fun unbindView(holder: ViewHolder) {
        holder.name.text = null
        holder.avatar.setImageDrawable(null)
        holder.avatar.visibility = View.VISIBLE
        holder.icon.setImageDrawable(null)
        holder.icon.visibility = View.VISIBLE
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * Each cast throws if the layout lacks the id or it refers to a different view type.
         */
        var name: TextView = view.findViewById<View>(R.id.name) as TextView
        var avatar: ImageView = view.findViewById<View>(R.id.avatar) as ImageView
        var icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
    }
}
