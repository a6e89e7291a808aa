/*
 * Looks up the number, logo, name, three text views and card of one guide row once, when the
 * holder is created. The adapter can then fill these fields on each bind without searching the
 * view tree again.
 */
package com.next.iptv

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class EpgViewHolder(itemView: View
    , private val adapter: EpgAdapter
) : RecyclerView.ViewHolder(itemView) {

    val epgchannelNumber: TextView = itemView.findViewById(R.id.epg_channel_number)
    val epgChannelLogo: ImageView = itemView.findViewById<ImageView>(R.id.epg_channel_logo_item)
    val epgChannelName: TextView = itemView.findViewById<TextView>(R.id.epg_channel_name)
    val epgKnowledgeOne: TextView = itemView.findViewById<TextView>(R.id.epg_knowledge_one)
    val epgKnowledgeTwo: TextView = itemView.findViewById<TextView>(R.id.epg_knowledge_two)
    val epgKnowledgeThree: TextView = itemView.findViewById<TextView>(R.id.epg_knowledge_three)
    val epgCardview: CardView = itemView.findViewById<CardView>(R.id.card_view_epg)

}
