/*
 * Turns one Playlist into a list tile: it inflates the playlist_element layout, writes the
 * playlist title into the heading and asks the tile's YouTubeThumbnailView to show the video at
 * index 0. As a Guava Function it can be applied to each playlist in turn, and each call builds a
 * fresh tile, sharing only the inflater. The video is chosen inside the initialization listener,
 * so it takes effect only once initialize reports success; the YouTubeThumbnailView shown here
 * reports at once, before apply returns.
 */
package com.lormetec.tcv;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.common.base.Function;
import com.lormetec.tcv.data.Playlist;

/**
 * Builds a playlist's tile: its title and a thumbnail of its front video (index 0).
 */
public final class YouTubeThumbnailViewFromPlaylist
    implements Function<Playlist, RelativeLayout> {

  /**
   * Built from the runtime class name and used only to tag the failure log below.
   */
  private final String TAG = this.getClass().getName();

  private final LayoutInflater mInflater;

  public YouTubeThumbnailViewFromPlaylist(LayoutInflater inflater) {
    this.mInflater = inflater;
  }

  @Override
  public RelativeLayout apply(final Playlist playlist) {
    // With a null root the tile is attached to no parent, so whoever receives it, such as a list,
    // places it.
    RelativeLayout tile = (RelativeLayout)mInflater.inflate(R.layout.playlist_element, null);

    TextView headerView = tile.findViewById(R.id.playlist_element_heading);
    headerView.setText(playlist.getTitle());

    YouTubeThumbnailView yv = tile.findViewById(R.id.playlist_element_thumbnail);
    // The thumbnail shows the front video, which Playlist.moveVideoToFront chooses.
    yv.initialize(DeveloperKey.getYouTubeDevKey(),
        new YouTubeThumbnailView.OnInitializedListener() {

          @Override
          public void onInitializationFailure(YouTubeThumbnailView thumbnailView,
              YouTubeInitializationResult error) {
            // On failure the tile still shows its title but no video is ever set on the thumbnail.
            Log.e(TAG, "failed to initialize thumbnail");
          }

          @Override
          public void onInitializationSuccess(YouTubeThumbnailView thumbnailView,
              YouTubeThumbnailLoader youTubeThumbnailLoader) {
            // The playlist is read when the callback runs, not when apply is called, and this
            // assumes the playlist holds at least one video at index 0.
            youTubeThumbnailLoader.setVideo(playlist.getItemVideo(0).getVideoId());
          }
        });
    return tile;
  }
}
