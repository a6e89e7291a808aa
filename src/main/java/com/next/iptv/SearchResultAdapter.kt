/*
 * Fills each row of the search result list with a channel's number and name, inflating the
 * search_list_item layout only when the list does not hand back a recycled row.
 */
package com.next.iptv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SearchResultAdapter(context: Context, private val channelList: List<ChannelSearch>) :
    ArrayAdapter<ChannelSearch>(context, R.layout.search_list_item, channelList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A non-null convertView already has this layout, so only its two text fields need
        // resetting below.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.search_list_item, parent, false)

        val item = channelList[position]

        val channelNumberTextView: TextView = view.findViewById(R.id.channelNumberTextView)
        val channelNameTextView: TextView = view.findViewById(R.id.channelNameTextView)

        channelNumberTextView.text = item.number
        channelNameTextView.text = item.name

        return view
    }
}
