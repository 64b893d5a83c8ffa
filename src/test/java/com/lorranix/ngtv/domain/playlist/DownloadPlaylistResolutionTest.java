/*
 * Takes the graph's DownloadPlaylistResolution by reflection, sets its default strategy and feeds
 * tryResolve three failures. HTTP 402 must become TvServiceUnavailableException, HTTP 403 must
 * become HttpForbiddenException, and an IOException with no active network must become
 * NetworkUnavailableException. test() subscribes a TestObserver, so each assertion checks the
 * error the returned stream ends with.
 */
package com.lorranix.ngtv.domain.playlist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException;
import com.lorranix.ngtv.domain.exceptions.TvServiceUnavailableException;
import com.lorranix.ngtv.domain.playlist.exception.NetworkUnavailableException;
import java.io.IOException;
import java.lang.reflect.Method;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;
import retrofit2.Response;

/** Which screen a failed playlist download leads to: 402 no service, 403 sign in again, offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlaylistResolutionTest {

    @Test
    public void playlistErrorsMapToTheirScreens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Object graph = app.getAppComponent();
        Method getter = graph.getClass().getDeclaredMethod("getDownloadPlaylistResolution");
        getter.setAccessible(true);
        DownloadPlaylistResolution resolution = (DownloadPlaylistResolution) getter.invoke(graph);
        // The strategy is set before any tryResolve, so the mapping checked is the one
        // STRATEGY_DEFAULT gives.
        resolution.setStrategy(DownloadPlaylistResolution.STRATEGY_DEFAULT);

        resolution.tryResolve(http(402)).test().assertError(TvServiceUnavailableException.class);
        resolution.tryResolve(http(403)).test().assertError(HttpForbiddenException.class);

        // without a network a failed request is "no connection", not a download error
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        resolution.tryResolve(new IOException("unreachable")).test().assertError(NetworkUnavailableException.class);
    }

    private static HttpException http(int code) {
        // An empty text/plain body is enough, because only the status code is under test.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }
}
