package com.lorranix.omegatv.auth.data.api.response;

/**
 * Room row describing how this device is bound (table DeviceBindInfo). The Authenticator writes
 * one row per successful answer under a fixed id (insert or ignore keeps the first).
 */
public class DeviceBindInfo {
    public static final long DEVICE_ID = 1L;

    private long id = DEVICE_ID;
    private boolean b2c;
    private long idCompany;
    private long idCustomer;
    private boolean newDevice;
    private boolean active;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public boolean isB2c() { return b2c; }
    public void setB2c(boolean b2c) { this.b2c = b2c; }

    public long getIdCompany() { return idCompany; }
    public void setIdCompany(long idCompany) { this.idCompany = idCompany; }

    public long getIdCustomer() { return idCustomer; }
    public void setIdCustomer(long idCustomer) { this.idCustomer = idCustomer; }

    public boolean isNewDevice() { return newDevice; }
    public void setNewDevice(boolean newDevice) { this.newDevice = newDevice; }

    // Setters as the Authenticator calls them.

    /** A bound device is no longer a new one. */
    public void setBound(boolean bound) { this.newDevice = !bound; }

    public void setBindCode(int bindCode) { this.idCompany = bindCode; }

    public void setDeviceCode(int deviceCode) { this.idCustomer = deviceCode; }

    /** Not a column: kept on the object only. */
    public void setActive(boolean active) { this.active = active; }

    public boolean isActive() { return active; }
}
