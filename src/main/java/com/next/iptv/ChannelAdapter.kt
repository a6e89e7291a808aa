/*
 * Shows channel maps as RecyclerView rows with name, number and logo, and reports clicks and focus
 * gains through ChannelListener. Each row's look depends on two states. Being lastFocusedPosition
 * picks the orange focus style over the dark blue default. Being currentPlayingPosition makes the
 * text red and larger. Setting currentPlayingPosition rebinds the affected rows.
 * lastFocusedPosition is only read when a row is bound.
 */
package com.next.iptv

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList
import java.util.HashMap

class ChannelAdapter(
    private val context: Context,
    private val channels: ArrayList<HashMap<String, String>>,
    private val listener: ChannelListener
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    /**
     * Both callbacks receive the adapter position of the row.
     */
    interface ChannelListener {
        fun onItemClicked(position: Int)
        fun onItemSelected(view: View, position: Int)
    }

    /**
     * The row drawn with the focus style during binding; -1 matches no row.
     */
    var lastFocusedPosition = -1
    var focusedPosition = -1

    var currentPlayingPosition: Int = -1
        set(value) {
            // Keeps the old value so that row is redrawn without the red, enlarged text; going
            // from 3 to 5 rebinds rows 3 and 5.
            val oldPosition = field
            field = value
            if (oldPosition != -1) notifyItemChanged(oldPosition)
            if (field != -1) notifyItemChanged(field)
        }

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = channels[position]
        // A missing key shows the text null, since toString on a null value returns that string.
        holder.name.text = item["name"].toString()
        holder.lcn.text = item["lcn"].toString()

        // Apply appropriate style based on focus
        val isLastFocused = position == lastFocusedPosition
        // Every bind restyles the row, because a recycled view keeps the style of its previous
        // position.
        if (isLastFocused) {
            applyFocusStyle(holder.itemView, position)
        } else {
            applyDefaultStyle(holder.itemView, position)
        }

        // Load channel logo
        val logoUrl = item["logo_url"]
        // Glide replaces any earlier request for this recycled ImageView; the launcher icon shows
        // until the logo loads.
        Glide.with(context)
            .load(logoUrl)
            .placeholder(R.mipmap.ic_launcher_round)
            .into(holder.logo)
    }

    /**
     * Unfocused look: dark blue card with white text, unless the row is playing, which keeps red
     * text at 1.25 scale.
     */
    fun applyDefaultStyle(view: View, position: Int) {
        val cardView = view.findViewById<CardView>(R.id.card_view)
        val nameTextView = view.findViewById<TextView>(R.id.channel_name)
        val numberTextView = view.findViewById<TextView>(R.id.channel_number)

        nameTextView.isSelected = false
        // Apply different styles based on whether item is current playing
        if (position == currentPlayingPosition) {
            nameTextView.scaleX = 1.25f
            nameTextView.scaleY = 1.25f
            numberTextView.scaleX = 1.25f
            numberTextView.scaleY = 1.25f
            nameTextView.setTextColor(Color.RED)
            numberTextView.setTextColor(Color.RED)
        } else {
            nameTextView.scaleX = 1f
            nameTextView.scaleY = 1f
            numberTextView.scaleX = 1f
            numberTextView.scaleY = 1f
            nameTextView.setTextColor(Color.WHITE)
            numberTextView.setTextColor(Color.WHITE)
        }
        cardView.setCardBackgroundColor(Color.parseColor("#00008B")) // Dark blue
    }

    /**
     * Focused look: orange card with text in the same blue as the default card; a playing row
     * stays red and enlarged in both styles.
     */
    fun applyFocusStyle(view: View, position: Int) {
        val cardView = view.findViewById<CardView>(R.id.card_view)
        val nameTextView = view.findViewById<TextView>(R.id.channel_name)
        val numberTextView = view.findViewById<TextView>(R.id.channel_number)

        // Set here and cleared in applyDefaultStyle, so either method fully overrides the other.
        nameTextView.isSelected = true

        // Apply different styles based on whether item is current playing
        if (position == currentPlayingPosition) {
            nameTextView.scaleX = 1.25f
            nameTextView.scaleY = 1.25f
            numberTextView.scaleX = 1.25f
            numberTextView.scaleY = 1.25f
            nameTextView.setTextColor(Color.RED)
            numberTextView.setTextColor(Color.RED)
        } else {
            nameTextView.scaleX = 1f
            nameTextView.scaleY = 1f
            numberTextView.scaleX = 1f
            numberTextView.scaleY = 1f
            nameTextView.setTextColor(Color.rgb(0, 0, 139))
            numberTextView.setTextColor(Color.rgb(0, 0, 139))
        }
        cardView.setCardBackgroundColor(Color.parseColor("#FF9800")) // Orange
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        return ChannelViewHolder(itemView)
    }

    inner class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.channel_name)
        val lcn: TextView = view.findViewById(R.id.channel_number)
        val logo: ImageView = view.findViewById(R.id.channel_logo_item_recycler)

        init {
            // Lets the row take focus, also in touch mode, so the focus listener below can fire.
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true

            itemView.setOnClickListener {
                // Read when the event happens, so it follows inserts and moves; NO_POSITION means
                // the row is unbound, and the click is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(position)
                }
            }

            itemView.setOnFocusChangeListener { view, hasFocus ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Only gaining focus is reported.
                    if (hasFocus) {
                        listener.onItemSelected(view, position)
                    }
                }
            }
        }
    }
}
