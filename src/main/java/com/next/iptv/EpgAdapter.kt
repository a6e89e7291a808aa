/*
 * Shows EPG rows in cards and highlights the row that last received focus. On each focus change it
 * updates selectedPosition and lastSelectedPosition and calls notifyItemChanged, which rebinds
 * those rows, so onBindViewHolder picks their colours from selectedPosition. Clicks go to an
 * OnItemClickListener set through setOnItemClickListener, either from the row's own click listener
 * or through dispatchItemClick.
 */
package com.next.iptv

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Objects

class EpgAdapter(val context: Context, val epgs: List<EpgList>) :
    RecyclerView.Adapter<EpgViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemClickListener? = null
    /**
     * Index of the focused row, or RecyclerView.NO_POSITION before any row has had focus; it is
     * the only input to the highlight choice in onBindViewHolder.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Starts at RecyclerView.NO_POSITION, so the first focus skips refreshing an old row.
     */
    var lastSelectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return epgs.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        val currentItem = epgs[position]
        holder.epgchannelNumber.text = currentItem.epgchannelNumber
        holder.epgChannelName.text = currentItem.epgChannelName
        // Glide shows the launcher icon until the channel logo has loaded.
        Glide.with(context)
            .load(currentItem.epgchannelLogo)
            .placeholder(R.mipmap.ic_launcher_round)
            .into(holder.epgChannelLogo)
        holder.epgKnowledgeOne.text = currentItem.epgKnowledgeOne
        holder.epgKnowledgeTwo.text = currentItem.epgKnowledgeTwo
        holder.epgKnowledgeThree.text = currentItem.epgKnowledgeThree
        // The listener keeps the position it had at bind time. Example: focus moves from row 2 to
        // row 5, so lastSelectedPosition becomes 2 and selectedPosition becomes 5, and both rows
        // are rebound, row 2 in white on blue and row 5 in green on red.
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view: View?, focused: Boolean ->
            if (focused) {
                lastSelectedPosition = selectedPosition
                selectedPosition = position
                // Updating old as well as new positions
                if (lastSelectedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(lastSelectedPosition)
                }
                notifyItemChanged(selectedPosition)
            }
        }
        // Set click listener
        holder.itemView.setOnClickListener { view -> onItemClicked(view, position) }

        // Both branches set all five text colours and the card colour, because a recycled holder
        // keeps whatever colours its previous row left behind.
        if (selectedPosition == position) {
            // Set focused item background color
            holder.epgChannelName.setTextColor(Color.rgb(130, 231, 12))
            holder.epgchannelNumber.setTextColor((Color.rgb(130, 231, 12)))
            holder.epgKnowledgeOne.setTextColor(Color.rgb(130, 231, 12))
            holder.epgKnowledgeTwo.setTextColor(Color.rgb(130, 231, 12))
            holder.epgKnowledgeThree.setTextColor(Color.rgb(130, 231, 12))
            holder.epgCardview.setCardBackgroundColor(Color.RED)
        } else {
            // Reset background color for non-focused items
            holder.epgChannelName.setTextColor(Color.WHITE)
            holder.epgchannelNumber.setTextColor(Color.WHITE)
            holder.epgKnowledgeOne.setTextColor(Color.WHITE)
            holder.epgKnowledgeTwo.setTextColor(Color.WHITE)
            holder.epgKnowledgeThree.setTextColor(Color.WHITE)
            holder.epgCardview.setCardBackgroundColor(Color.rgb(0, 103, 171))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.epg_list_item, parent, false)
        return EpgViewHolder(Objects.requireNonNull(itemView), this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // Method to handle item click events

    private fun onItemClicked(view: View, position: Int) {
        // Notify the activity or fragment hosting the RecyclerView
        if (listener != null) {
            // Without a listener the click is silently dropped.
            listener!!.onItemClick(position)
        }
    }

    // Method to set the click listener from the outside
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * dispatchItemClick goes through the same private onItemClicked, so it also does nothing when
     * no listener is set, and its view argument plays no part in the result.
     */
    companion object {
        // The static form of the row click, for ClickHandler.
        @JvmStatic fun dispatchItemClick(adapter: EpgAdapter, position: Int, view: View) = adapter.onItemClicked(view, position)
    }
}
