/*
 * Shows the videos of one playlist as a list with a banner ad, and plays a tapped video in the
 * YouTube standalone player. onCreate reads a serialized Playlist from the launching intent's
 * extras under PLAYLIST, gives it to VideosAdapter and loads the ad. The lifecycle callbacks then
 * pause, resume and destroy that same AdView. A tap builds a player intent for the video at that
 * list position and starts it for a result, and onActivityResult turns a failed result into an
 * error dialog or a toast.
 */
package com.lormetec.tcv.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.lormetec.tcv.DeveloperKey;
import com.lormetec.tcv.R;
import com.lormetec.tcv.adapters.VideosAdapter;
import com.lormetec.tcv.data.ItemVideo;
import com.lormetec.tcv.data.Playlist;

import java.util.List;

public class VideoPlayerActivity
    extends ListActivity {

  /**
   * Extras key under which the launching intent must put a Serializable Playlist; onCreate fails
   * without it.
   */
  public static final String PLAYLIST = "playlist";

  private final String DEVELOPER_KEY = DeveloperKey.getYouTubeDevKey();

  private final String TAG = this.getClass().getName();

  /**
   * Set once in onCreate; list positions map straight to indexes in this playlist, since
   * VideosAdapter builds its rows in the same order.
   */
  private Playlist mPlaylist;

  private AdView mAdView;
  /**
   * Request code that lets onActivityResult recognise results coming back from the standalone
   * player.
   */
  private static final int REQUEST_STANDALONE_PLAYER = 1;

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    Log.i(TAG, "setting click");
    // Arguments after the video id are start time 0 ms, autoplay on and lightbox mode off, so the
    // video opens full screen and starts at once.
    Intent intent = YouTubeStandalonePlayer.createVideoIntent( //
        this, DEVELOPER_KEY, mPlaylist.getItemVideo(position).getVideoId(), 0, true, false);
    startActivityForResult(intent, REQUEST_STANDALONE_PLAYER);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the standalone player that are not RESULT_OK are handled; a normal return
    // needs no action.
    if (REQUEST_STANDALONE_PLAYER == requestCode && Activity.RESULT_OK != resultCode) {
      YouTubeInitializationResult r = YouTubeStandalonePlayer.getReturnedInitializationResult(data);

      // Recoverable errors get the library's own dialog so the user can resolve them; all others
      // fall back to a short toast.
      if (r.isUserRecoverableError()) {
        r.getErrorDialog(this, requestCode).show();
      } else {
        Toast.makeText(this, "Failed to load video", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The layout is inflated again for the new configuration, so the ad must be looked up and
    // loaded again in the new view tree.
    setContentView(R.layout.activity_videos);
    enableAds();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setListAdapter and enableAds, because both look up views from this layout.
    setContentView(R.layout.activity_videos);

    Intent intent = getIntent();
    // Throws NullPointerException if the intent has no extras or no playlist under PLAYLIST.
    mPlaylist = (Playlist)Preconditions.checkNotNull(
        Preconditions.checkNotNull(intent.getExtras()).getSerializable(PLAYLIST));

    setListAdapter(new VideosAdapter(getApplicationContext(), mPlaylist));
    enableAds();
    Toast.makeText(this, "Loading playlist...", Toast.LENGTH_LONG).show();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Destroys any earlier AdView first, so a reload after a configuration change leaves only one
   * live ad.
   */
  private void enableAds() {
    if (mAdView != null) {
      mAdView.destroy();
      mAdView = null;
    }
    // Look up the AdView as a resource and load a request.
    mAdView = this.findViewById(R.id.adView);
    mAdView.loadAd(new AdRequest.Builder().build());
  }

  /** Called when returning to the activity */
  @Override
  protected void onResume() {
    super.onResume();
    // mAdView is already set because onCreate calls enableAds before the first onResume.
    mAdView.resume();
  }

  /** Called when leaving the activity */
  @Override
  protected void onPause() {
    // The ad is paused before the superclass call, the reverse of onResume.
    mAdView.pause();
    super.onPause();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void setupActionBar() {
    // getActionBar only exists from API 11, so older devices skip this; if there is no action bar,
    // checkNotNull throws.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      com.google.api.client.repackaged.com.google.common.base.Preconditions
          .checkNotNull(getActionBar()).setDisplayHomeAsUpEnabled(true);
    }
  }

  /** Called before the activity is destroyed */
  @Override
  protected void onDestroy() {
    mAdView.destroy();
    super.onDestroy();
  }

  /**
   * Listener for an embedded YouTubePlayer that works from the shared mPlaylist.
   */
  final class YTListner
      implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
        YouTubeInitializationResult error) {
      Log.e(TAG, "failed to initialize Youtube Player");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
        boolean wasRestored) {
      // A restored player keeps its own queue, so ids are only queued and played on a fresh start.
      if (!wasRestored) {
        final List<String> videoIds = Lists.newArrayList();
        for (ItemVideo v : mPlaylist.getItemVideos()) {
          videoIds.add(v.getVideoId());
          player.cueVideos(videoIds);
        }
        if (!player.hasNext()) {
          player.cueVideos(videoIds);
        }
        player.play();
      }
    }
  }
}
