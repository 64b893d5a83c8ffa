/*
 * Checks how DeviceIdentifierProvider picks a hash mode and builds the identifier, which is the
 * MD5 of Build.SERIAL, a MAC and ANDROID_ID written as 32 lowercase hex digits. The Interfaces
 * subclass of MacAddressProvider supplies fixed Ethernet and Wi-Fi MACs, where null means the
 * device lacks that interface. provider() wires that subclass together with the AuthConfig taken
 * from the app's component by reflection. The test passes a previously accepted mode to
 * getIdentifier and reads the chosen mode and the hash from the returned Pair.
 */
package com.lorranix.omegatv.auth.misc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.App;
import com.lorranix.omegatv.auth.storage.AuthPreferences;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device identifier hash: md5(serial + MAC + ANDROID_ID), the MAC source falling back in order. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierProviderTest {

    /**
     * ANDROID_ID is written into Settings.Secure before any provider is built, because the hash
     * includes it and Robolectric starts without one.
     */
    private static final String ANDROID_ID = "5e7a1d0c9b3f2a64";
    private static final String ETH = "00:1A:2B:3C:4D:5E";
    private static final String WIFI = "A0:B1:C2:D3:E4:F5";

    /** The interfaces of a device: the real lookup would read this machine's own. */
    private static final class Interfaces extends MacAddressProvider {
        private final String eth;
        private final String wifi;

        Interfaces(Context context, String eth, String wifi) {
            super(context);
            this.eth = eth;
            this.wifi = wifi;
        }

        /**
         * Both lookups are overridden, so the result does not depend on the machine running the
         * test, and returning null models a device without that interface.
         */
        @Override
        public String getMacAddress() {
            return eth;
        }

        @Override
        public String getWifiMac() {
            return wifi;
        }
    }

    @Test
    public void hashesSerialMacAndAndroidIdTakingEthernetThenWifiThenAdvertisingId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);

        // UNDEFINED means no earlier mode, so with both MACs present the Ethernet one wins.
        Pair<HashMode, String> both = provider(ETH, WIFI).getIdentifier(HashMode.UNDEFINED);
        assertEquals(HashMode.ETH_MAC, both.getFirst());
        assertEquals(md5(Build.SERIAL + ETH + ANDROID_ID), both.getSecond());

        // With no Ethernet MAC, the Wi-Fi MAC takes its place in the same concatenation.
        Pair<HashMode, String> wifiOnly = provider(null, WIFI).getIdentifier(HashMode.UNDEFINED);
        assertEquals(HashMode.WIFI_MAC, wifiOnly.getFirst());
        assertEquals(md5(Build.SERIAL + WIFI + ANDROID_ID), wifiOnly.getSecond());

        // a mode the server accepted before is tried first, then only the later ones
        assertEquals(HashMode.WIFI_MAC, provider(null, WIFI).getIdentifier(HashMode.ETH_MAC).getFirst());
        // Starting after WIFI_MAC skips the Ethernet MAC even though it is present, and since
        // there is no Wi-Fi MAC the choice lands on AD_ID.
        assertEquals(HashMode.AD_ID, provider(ETH, null).getIdentifier(HashMode.WIFI_MAC).getFirst());
    }

    private static DeviceIdentifierProvider provider(String eth, String wifi) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Object graph = ((App) context).getAppComponent();
        // getAuthConfig is a declared, non-public member of the component's class, so it is looked
        // up with getDeclaredMethod and made accessible before it is invoked.
        Method config = graph.getClass().getDeclaredMethod("getAuthConfig");
        config.setAccessible(true);
        return new DeviceIdentifierProvider(context, (AuthConfig) config.invoke(graph),
                new Interfaces(context, eth, wifi), new AuthPreferences(context));
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads the result
        // back to 32 hex digits, so a digest that starts with zero bytes keeps its full length.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
