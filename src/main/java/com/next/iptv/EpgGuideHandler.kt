/*
 * Builds channel and programme lists from a guide XML document streamed through SAX callbacks.
 * startElement opens a pending channel or programme from its attributes, characters buffers text,
 * and endElement puts the trimmed text into the pending object. On a closing channel or programme
 * tag, endElement appends the pending object to its public list and clears it.
 */
package com.next.iptv

import java.util.Objects
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class EpgGuideHandler : DefaultHandler() {

    val channels = mutableListOf<ChannelEpg>()
    val programmes = mutableListOf<Programme>()

    private var currentTag = ""
    /**
     * Text is gathered across calls because the parser may split one element's text into several
     * characters callbacks.
     */
    private var currentText = StringBuilder()
    private var currentChannel: ChannelEpg? = null
    private var currentProgramme: Programme? = null

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        currentTag = qName
        // The buffer is cleared at each start tag, so each end tag reads only the text after the
        // last start tag.
        currentText.setLength(0)

        if (qName == "channel") {
            val id = attributes.getValue("id")
            // A missing id attribute makes requireNonNull throw, which stops the parse.
            currentChannel = ChannelEpg(Objects.requireNonNull(id), mutableListOf())
        } else if (qName == "programme") {
            val channelId = attributes.getValue("channel")
            val start = attributes.getValue("start")
            val stop = attributes.getValue("stop")
            currentProgramme = Programme(
                Objects.requireNonNull(channelId),
                "", // title initially blank
                "", // description initially blank
                Objects.requireNonNull(start),
                Objects.requireNonNull(stop)
            )
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        currentText.append(ch, start, length)
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // Programme is immutable, so title and desc replace the pending object with an updated
        // copy. Tags that close while no object is pending change nothing.
        when (qName) {
            "display-name" -> {
                currentChannel?.displayNames?.add(currentText.toString().trim())
            }

            "channel" -> {
                currentChannel?.let { channels.add(it) }
                currentChannel = null
            }

            "desc" -> currentProgramme = currentProgramme?.copy(description = currentText.toString().trim())
            "title" -> currentProgramme = currentProgramme?.copy(title = currentText.toString().trim())
            "programme" -> {
                currentProgramme?.let { programmes.add(it) }
                currentProgramme = null
            }
        }
        currentTag = ""
    }
}
