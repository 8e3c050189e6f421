/*
 * Serializable, ordered list of ItemVideo under a title, passed between activities as an intent
 * extra and read by position by the adapters. The list given to the constructor is stored as is,
 * and getItemVideos hands out that same list, so putItemVideo and moveVideoToFront change whatever
 * list the caller holds.
 */
package com.lormetec.tcv.data;

import com.google.api.client.util.Lists;

import java.io.Serializable;
import java.util.List;

public class Playlist implements Serializable {

  private static final long serialVersionUID = -7920500834470216190L;

  private List<ItemVideo> mVideos;

  private final String mTitle;

  public Playlist(String title, List<ItemVideo> videos) {
    // Kept without copying; a null list here makes every later list call throw
    // NullPointerException.
    this.mVideos = videos;
    this.mTitle = title;
  }

  public Playlist(String title) {
    // Gives an ArrayList, which is Serializable, so the playlist can go into an intent extra.
    this.mVideos = Lists.newArrayList();
    this.mTitle = title;
  }

  public void putItemVideo(ItemVideo v) {
    this.mVideos.add(v);
  }

  public ItemVideo getItemVideo(int position) {
    return this.mVideos.get(position);
  }

  public List<ItemVideo> getItemVideos() {
    return this.mVideos;
  }

  public int size() {
    return this.mVideos.size();
  }


  public String getTitle() {
    return this.mTitle;
  }

  /**
   * Moves one item to index 0 and shifts the ones before it right: [a, b, c] with position 2
   * becomes [c, a, b]; a position outside the list makes remove throw.
   */
  public void moveVideoToFront(int position) {
    ItemVideo v = mVideos.remove(position);
    mVideos.add(0, v);
  }
}
