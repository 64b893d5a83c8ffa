/*
 * Finds the device's Ethernet and Wi-Fi MAC addresses by trying several sources in turn. Each
 * address found is kept in a field, so later calls return it without probing again. For eth0 it
 * asks java.net.NetworkInterface first and then reads the sysfs address file. For wlan0 it asks
 * WifiManager's connection info, then sysfs, then NetworkInterface. Every candidate must pass
 * isValidMac, and a source that fails or throws gives null so the next source is tried. getWifiMac
 * may switch Wi-Fi on for the lookup and wait through up to ten 200 ms sleeps, so it can block the
 * calling thread.
 */
package com.lorranix.omegatv.auth.misc;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Класс для получение MAC адреса устройства */
public class MacAddressProvider {

  private ArrayList<String> addresses = new ArrayList<>();
  /**
   * Cached Ethernet address; null or empty means it has not been found yet.
   */
  private String macAddress;
  /**
   * Cached Wi-Fi address, with the same null-or-empty meaning as macAddress.
   */
  private String wifiMacAddress;
  private Context context;

  public MacAddressProvider(Context context) {
    this.context = context;
  }

  /**
   * Rejects null, empty and the one fixed address string compared here; callers turn a rejected
   * value into null or move on to the next source.
   */
  private boolean isValidMac(String mac) {
    return mac != null && !mac.isEmpty() && !mac.equals("02:00:00:00:00:00");
  }

  /**
   * Получаем Mac адрес ЛАН порта ТВ приставки.
   */
  public String getMacAddress() {
    // A null result is not cached, so every call repeats the lookup until an address is found.
    if (macAddress == null || macAddress.equals("")) {
      macAddress = getEthernetMac();
    }

    return macAddress;
  }

  /**
   * Tries NetworkInterface first, then sysfs, and returns null rather than an invalid string so
   * getMacAddress keeps retrying.
   */
  private String getEthernetMac() {
    String mac = getInterfaceMac("eth0");
    if (!isValidMac(mac)) mac = readSysMac("eth0");

    if (!isValidMac(mac)) mac = null;
    return mac;
  }

  public String getWifiMac() {
    if (wifiMacAddress != null && !wifiMacAddress.equals("")) {
      return wifiMacAddress;
    } else {
      String macAddress = null;
      WifiManager wifiManager =
          (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null) return null;

      // Records whether this call turned Wi-Fi on, so only a state this call changed is restored
      // afterwards.
      boolean initWiFi = false;

      // Временно включаем Wi-Fi, чтобы прочитать MAC адрес
      if (!wifiManager.isWifiEnabled()) {
        wifiManager.setWifiEnabled(true);
        initWiFi = true;
      }

      macAddress = getWlanMac();
      if (macAddress == null) {
        int count = 0;
        // Polls at most ten more times with 200 ms sleeps to give a freshly enabled interface time
        // to report an address; an interrupt is swallowed and polling continues.
        while (macAddress == null && count < 10) {
          try {
            Thread.sleep(200);
          } catch (InterruptedException e) {
          }
          count++;
          macAddress = getWlanMac();
        }
      }

      if (initWiFi) wifiManager.setWifiEnabled(false);
      // A null result is stored too, but the check at the top treats null as missing, so the next
      // call probes again and may toggle Wi-Fi again.
      wifiMacAddress = macAddress;
      return macAddress;
    }
  }

  /**
   * Order for wlan0: live connection info, then the sysfs file, then NetworkInterface; the first
   * valid value wins.
   */
  private String getWlanMac() {
    String mac = getConnectionMac();
    if (!isValidMac(mac)) {
      mac = readSysMac("wlan0");
      if (!isValidMac(mac)) {
        mac = getInterfaceMac("wlan0");
        if (!isValidMac(mac)) mac = null;
      }
    }
    return mac;
  }

  private String getConnectionMac() {
    try {
      final WifiManager wifiManager = (WifiManager)
              context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null) return null;

      final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo == null) return null;

      return wifiInfo.getMacAddress();
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Needs an exact name match; a missing interface, a null hardware address or any exception gives
   * null.
   */
  private String getInterfaceMac(String name) {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        if (!nif.getName().equals(name)) continue;

        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) return null;

        StringBuilder res1 = new StringBuilder();
        for (byte b : macBytes) {
          // %02X prints a byte as two unsigned uppercase hex digits, so bytes 0x0A and 0xFF build
          // "0A:FF:", and the trailing colon is then removed to give "0A:FF".
          res1.append(String.format("%02X:", b));
        }

        if (res1.length() > 0) res1.deleteCharAt(res1.length() - 1);
        return res1.toString();
      }
    } catch (Exception ex) {
    }
    return null;
  }

  private String readSysMac(String interface_name) {
    String res = "";
    try {
      // trim drops the trailing newline of the sysfs file, and upper case matches the format of
      // getInterfaceMac; a missing file throws and yields null.
      res =
          readFileText(String.format("/sys/class/net/%s/address", interface_name))
              .toUpperCase()
              .trim();
      return res;
    } catch (Exception ex) {
      return null;
    }
  }

  private String readFileText(String filename) throws IOException {
    int BUFFER_SIZE = 1024;
    BufferedInputStream is = new BufferedInputStream(new FileInputStream(filename), BUFFER_SIZE);
    try {
      ByteArrayOutputStream bytestream = new ByteArrayOutputStream(BUFFER_SIZE);
      byte[] buf = new byte[BUFFER_SIZE];
      boolean chomp = false;
      int read, chomped = 0;
      while ((read = is.read(buf)) != -1) {
        // Пропускаем UTF-8 BOM в начале файла
        if (chomped == 0 && (buf[0] == (byte) 0xEF && buf[1] == (byte) 0xBB && buf[2] == (byte) 0xBF)) {
          bytestream.write(buf, 3, read - 3);
          chomp = true;
        } else {
          bytestream.write(buf, 0, read);
        }
        chomped += read;
      }
      // Text with a stripped mark is decoded as UTF-8; otherwise the platform default charset is
      // used.
      return chomp ? new String(bytestream.toByteArray(), "UTF-8") : new String(bytestream.toByteArray());
    } finally {
      try {
        // Closing in finally releases the stream even when reading throws; errors from close are
        // printed, not rethrown.
        is.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static final String TAG = MacAddressProvider.class.getSimpleName();
}
