/*
 * Builds one list row per video of a Playlist when it is constructed, and serves those prebuilt
 * rows from getView. Each row shows the title, the comment and like counts, a readable form of the
 * ISO-8601 duration from parseDuration, and a YouTube thumbnail that loads asynchronously once its
 * view has initialised. getCount follows the built rows, while getItem reads the playlist, so both
 * stay in step only while the playlist is not changed after construction.
 */
package com.lormetec.tcv.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.api.client.util.Lists;
import com.google.common.base.Preconditions;
import com.lormetec.tcv.DeveloperKey;
import com.lormetec.tcv.R;
import com.lormetec.tcv.data.ItemVideo;
import com.lormetec.tcv.data.Playlist;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final public class VideosAdapter
    extends BaseAdapter {

  private final Context mContext;

  private final Playlist mPlaylist;

  private String TAG = this.getClass().getName();

  /**
   * Row per playlist position, filled once in the constructor and never changed afterwards.
   */
  private final List<View> mViews;

  private final LayoutInflater mInflater;

  public VideosAdapter(Context c, Playlist p) {
    this.mContext = c;
    this.mPlaylist = p;
    mViews = Lists.newArrayList();

    mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // All rows are built up front, so construction costs grow with playlist size, but getView is
    // then a plain lookup.
    for (int i = 0; i < p.size(); i++) {
      addView(mPlaylist.getItemVideo(i));
    }
  }

  /**
   * Returns "unknown" for null or empty input; otherwise returns the minutes and seconds text
   * taken from the regex groups.
   */
  private String parseDuration(String duration) {
    String result;
    if (duration == null || duration.isEmpty()) {
      result = "unknown";
    } else {
      // turn PT6M17S into 6 mins and 17 seconds
      Pattern p = Pattern.compile("PT(\\d*)M?(\\d*)S");
      Matcher m = p.matcher(duration);
      // The match result is not checked; if there is no match, m.group throws
      // IllegalStateException, which is caught below and gives "unknown", as for "PT1H2M3S" or
      // "PT6M" with no seconds part.
      m.matches();
      StringBuilder parsedDuration = new StringBuilder("");
      try {
        String group1 = m.group(1);
        String group2 = m.group(2);
        Preconditions.checkArgument(!(group1.isEmpty() && group2.isEmpty()));
        // For "PT45S" the greedy first group takes "45" and the second is empty, so the result is
        // "45 seconds."; for "PT6M17S" both groups are set and the result is "6 minutes, 17
        // seconds."
        if (group2.isEmpty()) {
          parsedDuration.append(group1 + " seconds.");
        } else {
          parsedDuration.append(group1 + " minutes, " + group2 + " seconds.");
        }
      } catch (IllegalStateException e) {
        Log.e(TAG, "failed to get regex from " + duration);
        parsedDuration.append("unknown");
      }
      result = parsedDuration.toString();
    }
    return result;
  }

  private void addView(ItemVideo v) {

    String header = v.getTitle();
    // The Builder defaults the counts to BigInteger.ZERO, so these have a value unless null was
    // set on the builder.
    String likeCount = v.getLikeCount().toString();
    String duration = parseDuration(v.getVideoDuration());

    String commentCount = v.getCommentCount().toString();

    // Final so the anonymous listener below can capture it for the asynchronous thumbnail load.
    final String videoId = v.getVideoId();

    LinearLayout lineItem = (LinearLayout)mInflater.inflate(R.layout.video_list_element, null);

    YouTubeThumbnailView yv = lineItem.findViewById(R.id.playlist_element_thumbnail);
    // Initialisation finishes later; only on success is the loader told which video's thumbnail to
    // fetch.
    yv.initialize(DeveloperKey.getYouTubeDevKey(),
        new YouTubeThumbnailView.OnInitializedListener() {

          @Override
          public void onInitializationFailure(YouTubeThumbnailView thumbnailView,
              YouTubeInitializationResult error) {
            Log.e(TAG, "failed to initializez video");
          }

          @Override
          public void onInitializationSuccess(YouTubeThumbnailView thumbnailView,
              YouTubeThumbnailLoader youTubeThumbnailLoader) {
            youTubeThumbnailLoader.setVideo(videoId);
          }
        });
    TextView headerView = lineItem.findViewById(R.id.playlist_element_heading);
    headerView.setText(header);

    TextView commentView = lineItem.findViewById(R.id.playlist_comment_count);
    TextView likeCountView = lineItem.findViewById(R.id.playlist_like_count);
    TextView durationView = lineItem.findViewById(R.id.playlist_duration);

    commentView.setText(commentCount + " comments");
    likeCountView.setText(likeCount + " likes");
    durationView.setText(duration);

    mViews.add(lineItem);
  }

  @Override
  public int getCount() {
    return mViews.size();
  }

  @Override
  public ItemVideo getItem(int position) {
    return mPlaylist.getItemVideo(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored; each position always returns its own prebuilt row.
    return mViews.get(position);
  }

}
