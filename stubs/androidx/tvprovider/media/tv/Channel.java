// Stand-in for androidx.tvprovider (not served): a TV provider channel row.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;

public final class Channel {
    private final String type;
    private final String displayName;

    private Channel(Builder builder) {
        this.type = builder.type;
        this.displayName = builder.displayName;
    }

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The row to insert into TvContractCompat.Channels.CONTENT_URI. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (type != null) values.put(TvContractCompat.Channels.COLUMN_TYPE, type);
        if (displayName != null) values.put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, displayName);
        return values;
    }

    public static final class Builder {
        private String type;
        private String displayName;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
