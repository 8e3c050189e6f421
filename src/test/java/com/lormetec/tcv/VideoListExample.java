/*
 * Opens the video list screen under Robolectric with a two-video playlist and prints what it shows
 * instead of asserting anything. The playlist travels to VideoPlayerActivity in the Intent under
 * VideoPlayerActivity.PLAYLIST. The test then prints the latest toast and one line per adapter
 * position with the thumbnail's content description (the video id), title, comment count, like
 * count and duration.
 */
package com.lormetec.tcv;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetec.tcv.activities.VideoPlayerActivity;
import com.lormetec.tcv.data.ItemVideo;
import com.lormetec.tcv.data.Playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;

/**
 * The start: does the host's part, opening the video list screen with a small playlist, and
 * prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListExample {

  @Test
  public void showVideoList() {
    Playlist playlist = new Playlist("Example");
    playlist.putItemVideo(new ItemVideo.Builder("First video", "vid1", null)
        .commentCount(BigInteger.valueOf(3)).likeCount(BigInteger.valueOf(42))
        .videoDuration("PT6M17S").build());
    // This video sets no comment count, so its row shows what the screen gives for a missing
    // count.
    playlist.putItemVideo(new ItemVideo.Builder("Second video", "vid2", null)
        .likeCount(BigInteger.valueOf(7)).videoDuration("PT45S").build());
    Intent intent = new Intent().putExtra(VideoPlayerActivity.PLAYLIST, playlist);
    // setup() drives the activity through create, start, postCreate, resume and visible, so the
    // list and its adapter exist before any rows are read.
    ListView list = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get()
        .getListView();

    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // A null convertView makes the adapter build a fresh row for every position, including rows
      // not laid out on screen.
      View row = list.getAdapter().getView(i, null, list);
      System.out.println("Row " + i + ": [thumbnail "
          + row.findViewById(R.id.playlist_element_thumbnail).getContentDescription() + "] "
          + ((TextView)row.findViewById(R.id.playlist_element_heading)).getText() + " | "
          + ((TextView)row.findViewById(R.id.playlist_comment_count)).getText() + " | "
          + ((TextView)row.findViewById(R.id.playlist_like_count)).getText() + " | "
          + ((TextView)row.findViewById(R.id.playlist_duration)).getText());
    }
  }
}
