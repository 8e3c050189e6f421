/*
 * Grid or list adapter over a growable list of playlists, where each row is one thumbnail tile
 * built by YouTubeThumbnailViewFromPlaylist. Tiles are created lazily in getView and cached in
 * mViews by position, so each playlist's tile is built once and reused. addPlaylist appends to the
 * same list and refreshes the view, and the cache stays aligned because new playlists only go at
 * the end.
 */
package com.lormetec.tcv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.lormetec.tcv.YouTubeThumbnailViewFromPlaylist;
import com.lormetec.tcv.data.Playlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class PlaylistAdapter
    extends BaseAdapter {

  private final List<Playlist> mPlaylists;

  private static final String TAG = "PlaylistAdapter";

  /**
   * Tile cache indexed like mPlaylists; it only grows at the end, through createViewContent.
   */
  private List<RelativeLayout> mViews = Lists.newArrayList();

  private Random random;

  private LayoutInflater mInflater = null;

  private final YouTubeThumbnailViewFromPlaylist mYoutubeThumbnailViewFromPlaylistFn;

  public PlaylistAdapter(Context c) {
    this(c, null);
  }

  public PlaylistAdapter(Context c, List<Playlist> listOfPlaylists) {
    // A null list becomes an empty ArrayList, so addPlaylist always has a list to append to.
    this.mPlaylists = Optional.fromNullable(listOfPlaylists).or(new ArrayList<Playlist>());
    random = new Random(System.currentTimeMillis());
    mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mYoutubeThumbnailViewFromPlaylistFn = new YouTubeThumbnailViewFromPlaylist(mInflater);
  }

  public void addPlaylist(Playlist playlist) {
    mPlaylists.add(playlist);
    notifyDataSetChanged();
  }

  /**
   * Returns the adapter's own list, not a copy; changes made through it bypass
   * notifyDataSetChanged.
   */
  public List<Playlist> getPlaylists() {
    return mPlaylists;
  }

  @Override
  public int getCount() {
    return mPlaylists.size();
  }

  @Override
  public Playlist getItem(int position) {
    // Only the upper bound is checked; a negative position reaches List.get and throws
    // IndexOutOfBoundsException.
    Preconditions.checkArgument(position < mPlaylists.size());
    return mPlaylists.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0, so ids can't tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is ignored; the cached tile for the position is returned instead.
    Preconditions.checkArgument(position >= 0 && position < mPlaylists.size());

    // Views are appended at index mViews.size(), so the tiles up to position are built in order.
    while (position >= mViews.size()) {
      createViewContent(mViews.size());
    }

    return mViews.get(position);
  }

  /**
   * Must be called with position equal to mViews.size(), so that the appended tile lands at the
   * same index as its playlist.
   */
  private void createViewContent(int position) {
    Playlist playList = mPlaylists.get(position);
    RelativeLayout singleItemView = mYoutubeThumbnailViewFromPlaylistFn.apply(playList);
    mViews.add(singleItemView);
  }

}
