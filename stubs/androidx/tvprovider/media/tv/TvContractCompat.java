// Stand-in for androidx.tvprovider (not served): the parts the app uses, over
// android.media.tv.TvContract.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    /** Asks the system to show the channel on the home screen (API 26+). */
    public static void requestChannelBrowsable(Context context, long channelId) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            TvContract.requestChannelBrowsable(context, channelId);
        } else {
            Intent intent = new Intent("android.media.tv.action.REQUEST_CHANNEL_BROWSABLE");
            intent.putExtra("android.media.tv.extra.CHANNEL_ID", channelId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static final class Channels {
        private Channels() {
        }

        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = "TYPE_PREVIEW";
        public static final String COLUMN_TYPE = TvContract.Channels.COLUMN_TYPE;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
    }
}
