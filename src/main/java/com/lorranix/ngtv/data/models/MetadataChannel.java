/*
 * Plain mutable bean carrying one channel's user settings, identified by an int uid, a channel id
 * and a channel URL, alongside favourite, blocked and locked flags and playback preferences. Every
 * field has a getter and setter that store values unchecked, so any range or null rules are left
 * to callers.
 */
package com.lorranix.ngtv.data.models;

public class MetadataChannel {
    private int uid;
    /**
     * Boxed, unlike uid, so it can be null; unboxing it into an int while unset throws
     * NullPointerException.
     */
    private Integer channelId;
    private String channelUrl;
    private boolean favorite;
    private boolean blocked;
    /**
     * Stored as a bare int with no mapping to ratios given here; it stays at Java's default of 0
     * until set.
     */
    private int aspectRatio;

    private String preferAudioLang;
    /**
     * Defaults to 0 until set, and the setter accepts any int, including negatives.
     */
    private int preferVideoHeightMax;
    private boolean locked;

    public String getPreferAudioLang() {
        return preferAudioLang;
    }

    public void setPreferAudioLang(String preferAudioLang) {
        this.preferAudioLang = preferAudioLang;
    }


    public int getPreferVideoHeightMax() {
        return preferVideoHeightMax;
    }

    public void setPreferVideoHeightMax(int preferVideoHeightMax) {
        this.preferVideoHeightMax = preferVideoHeightMax;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }


    @Override
    public String toString() {
        // String concatenation prints a null channelId, channelUrl or preferAudioLang as the text
        // null instead of throwing.
        return "MetadataChannel{" +
                "uid=" + uid +
                ", channelId=" + channelId +
                ", channelUrl='" + channelUrl + '\'' +
                ", favorite=" + favorite +
                ", blocked=" + blocked +
                ", aspectRatio=" + aspectRatio +
                ", preferAudioLang=" + preferAudioLang +
                ", preferVideoHeightMax=" + preferVideoHeightMax +
                '}';
    }
}
