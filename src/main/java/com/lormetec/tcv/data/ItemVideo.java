/*
 * Immutable, serializable record of one video's metadata and counters, created through the nested
 * Builder, which requires the title, the id and the thumbnail URL and defaults the rest to empty
 * strings or zero. Equality and hashing use videoId alone, while the natural order sorts by view
 * count and then by like count. The nested comparators offer other rankings: likes, views, net
 * likes per view, the Wilson lower bound of the like ratio, and a composite that chooses among
 * those three by like count thresholds.
 */
package com.lormetec.tcv.data;

import android.util.Log;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

final public class ItemVideo
    implements Serializable, Comparable<ItemVideo> {
  private static final long serialVersionUID = -2607351014437890606L;

  private final String title;
  private final String description;
  private final String videoId;
  private final String thumbnailURL;
  private final String videoDuration;

  private final BigInteger viewCount;
  private final BigInteger likeCount;
  private final BigInteger dislikeCount;
  private final BigInteger commentCount;
  private final BigInteger favouriteCount;

  /** Use this class to build an Itemvideo */
  public static class Builder {
    private final String title;
    private String description = "";
    private String videoId;
    private String thumbnailURL;
    private String videoDuration = "";

    /**
     * Counts default to zero, so getters and comparators never see null unless a caller sets null
     * explicitly.
     */
    private BigInteger viewCount = BigInteger.ZERO;
    private BigInteger likeCount = BigInteger.ZERO;
    private BigInteger dislikeCount = BigInteger.ZERO;
    private BigInteger commentCount = BigInteger.ZERO;
    private BigInteger favouriteCount = BigInteger.ZERO;

    public Builder(String title, String videoId, String thumbnailURL) {
      this.title = title;
      this.videoId = videoId;
      this.thumbnailURL = thumbnailURL;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder viewCount(BigInteger viewCount) {
      this.viewCount = viewCount;
      return this;
    }

    public Builder likeCount(BigInteger likeCount) {
      this.likeCount = likeCount;
      return this;
    }

    public Builder dislikeCount(BigInteger dislikeCount) {
      this.dislikeCount = dislikeCount;
      return this;
    }

    public Builder commentCount(BigInteger commentCount) {
      this.commentCount = commentCount;
      return this;
    }

    public Builder favouriteCount(BigInteger favouriteCount) {
      this.favouriteCount = favouriteCount;
      return this;
    }

    public Builder videoDuration(String duration) {
      this.videoDuration = duration;
      return this;
    }

    public ItemVideo build() {
      return new ItemVideo(this);
    }
  }

  private ItemVideo(Builder builder) {
    this.title = builder.title;
    this.description = builder.description;
    this.videoId = builder.videoId;
    this.thumbnailURL = builder.thumbnailURL;
    this.videoDuration = builder.videoDuration;

    this.viewCount = builder.viewCount;
    this.likeCount = builder.likeCount;
    this.dislikeCount = builder.dislikeCount;
    this.commentCount = builder.commentCount;
    this.favouriteCount = builder.favouriteCount;

  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getVideoId() {
    return videoId;
  }

  public String getThumbnailURL() {
    return thumbnailURL;
  }

  public String getVideoDuration() {
    return videoDuration;
  }

  public BigInteger getViewCount() {
    return viewCount;
  }

  public BigInteger getLikeCount() {
    return likeCount;
  }

  public BigInteger getDislikeCount() {
    return dislikeCount;
  }

  public BigInteger getCommentCount() {
    return commentCount;
  }

  public BigInteger getFavouriteCount() {
    return favouriteCount;
  }

  @Override
  public int hashCode() {
    // Uses only videoId, matching equals, so equal items hash alike; a null id hashes to 31.
    return 31 + ((videoId == null) ? 0 : videoId.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    // Starts as true and is only cleared on a mismatch, so the same instance, or two items with
    // equal or both null ids, compare equal.
    boolean result = true;
    if (this == obj) {
      result = true;
    } else if (obj == null) {
      result = false;
    } else if (!(obj instanceof ItemVideo)) {
      result = false;
    } else {
      ItemVideo other = (ItemVideo)obj;
      if (videoId == null) {
        if (other.videoId != null) {
          result = false;
        }
      } else if (!videoId.equals(other.videoId)) {
        result = false;
      }
    }

    return result;
  }

  public static class LikeComparator
      implements Comparator<ItemVideo> {

    @Override
    public int compare(ItemVideo lhs, ItemVideo rhs) {
      Log.v(this.getClass().getName(),
          "lhs:" + lhs.getLikeCount().toString() + "rhs:" + rhs.getLikeCount().toString());
      // Ascending: fewer likes sort first.
      return lhs.getLikeCount().compareTo(rhs.getLikeCount());
    }
  }

  public static class ViewCountComparator
      implements Comparator<ItemVideo> {

    @Override
    public int compare(ItemVideo lhs, ItemVideo rhs) {
      return lhs.getViewCount().compareTo(rhs.getViewCount());
    }
  }

  public static class LikePerViewComparator
      implements Comparator<ItemVideo> {

    @Override
    public int compare(ItemVideo lhs, ItemVideo rhs) {
      // Net likes per view; with zero views the ratio becomes infinity or NaN, which
      // Double.compare places above all finite values.
      double lhsPositive = lhs.getLikeCount().doubleValue() - lhs.getDislikeCount().doubleValue();
      double rhsPositive = rhs.getLikeCount().doubleValue() - rhs.getDislikeCount().doubleValue();

      return Double.compare(lhsPositive / lhs.getViewCount().doubleValue(),
          rhsPositive / rhs.getViewCount().doubleValue());
    }
  }

  public static class WilsonComparator
      implements Comparator<ItemVideo> {

    /**
     * Two-sided 95% normal quantile used for the bound.
     */
    private static final double Z_SCORE = 1.96;

    /**
     * Wilson score lower bound of the like ratio; with no votes it is 0. For 9 likes and 1
     * dislike: (9+1.9208)/10 = 1.0921, minus 1.96*sqrt(0.9+0.9604)/10 = 0.2673, gives 0.8247, then
     * /1.3842 gives about 0.596.
     */
    private double getLowerBound(ItemVideo v) {
      double result;
      double positive = v.getLikeCount().doubleValue();
      double negative = v.getDislikeCount().doubleValue();
      double total = positive + negative;
      if (total == 0) {
        result = 0;
      } else {
        double z_square = Math.pow(Z_SCORE, 2);
        double half_z_square = z_square / 2;
        result = (positive + half_z_square) / total;
        result = result - Z_SCORE * Math.sqrt((positive * negative) / (positive + negative)
            + (z_square / 4)) / total;
        result = result / (1 + z_square / total);
      }
      return result;
    }

    @Override
    public int compare(ItemVideo lhs, ItemVideo rhs) {
      double lhsLowerBound = getLowerBound(lhs);
      double rhsLowerBound = getLowerBound(rhs);
      return Double.compare(lhsLowerBound, rhsLowerBound);
    }

  }

  /**
   * Picks the ordering from the like counts. If either item has over 500 likes, or only one has
   * over 250, it orders by likes; if both have over 250 by views, and otherwise by Wilson bound.
   */
  public static class CompositeComparator
      implements Comparator<ItemVideo> {

    @Override
    public int compare(ItemVideo lhs, ItemVideo rhs) {
      int result = 0;
      // Counts are read as long only to test them against the thresholds; the chosen comparator
      // still compares the BigInteger values.
      long lhsLikeCount = lhs.getLikeCount().longValue();
      long rhsLikeCount = rhs.getLikeCount().longValue();
      // For example, 600 vs 10 likes, or 300 vs 100, compare by likes; 300 vs 400 compare by
      // views; 100 vs 200 compare by Wilson bound.
      if (lhsLikeCount > 500 || rhsLikeCount > 500
          || (lhsLikeCount > 250) != (rhsLikeCount > 250)) {
        result = new LikeComparator().compare(lhs, rhs);
      } else if (lhsLikeCount > 250 || rhsLikeCount > 250) {
        result = new ViewCountComparator().compare(lhs, rhs);
      } else {
        result = new WilsonComparator().compare(lhs, rhs);
      }
      return result;
    }
  }

  @Override
  public int compareTo(ItemVideo another) {
    int retval;
    // Equal ids give 0 first; two items with different ids but equal view and like counts also
    // compare as 0.
    if (equals(another)) {
      retval = 0;
    } else {
      retval = this.getViewCount().compareTo(another.getViewCount());
      if (retval == 0) {
        retval = this.getLikeCount().compareTo(another.getLikeCount());
      }
    }
    return retval;
  }
}
