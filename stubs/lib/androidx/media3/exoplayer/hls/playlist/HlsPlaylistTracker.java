/*
 * Stand-in: media3's HLS module (androidx.media3:media3-exoplayer-hls) is not served here, so the
 * app plays no HLS. Only the exception type that MainPlayerListener checks for is kept, so that the
 * check stays as written; nothing in this build throws it.
 */
package androidx.media3.exoplayer.hls.playlist;

import java.io.IOException;

public interface HlsPlaylistTracker {

    /** Thrown by the real tracker when a live playlist stops being updated. */
    final class PlaylistStuckException extends IOException {
        public final String url;

        public PlaylistStuckException(String url) {
            this.url = url;
        }
    }
}
