/*
 * Holds one account's identity (device id, token, account id and mobile version) together with a
 * device config and an indicator config. It can produce a preset default instance or an
 * independent copy. The constructor always fills both config objects, and no setter here replaces
 * them, so getDevice and getIndicator return non-null objects. createDefault then adjusts those
 * objects in place rather than building new ones.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.DeviceConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;

import app.chart.model2.Copyable;

import java.io.Serializable;

public class AccountConfig implements Copyable<AccountConfig>, Serializable {

    private String deviceId;
    private String token;
    private String mobileVersion;
    private long accountId;

    private DeviceConfig device;
    private IndicatorConfig indicator;

    public AccountConfig() {
        this.device = new DeviceConfig();
        this.indicator = new IndicatorConfig();
    }

    /**
     * Starts from the constructor's fresh configs, then turns on the HIGH priority indicator,
     * switches signals off and switches indicators on at the device level.
     */
    public static final AccountConfig createDefault() {
        AccountConfig config = new AccountConfig();
        config.indicator.setEnabled(IndicatorPriority.HIGH, true);
        config.device.setSignalEnabled(false);
        config.device.setIndicatorEnabled(true);
        return config;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public AccountConfig copy() {
        AccountConfig copy = new AccountConfig();
        copy.token = this.token;
        copy.deviceId = this.deviceId;
        copy.accountId = this.accountId;
        copy.device = this.device.copy();
        copy.indicator = this.indicator.copy();
        copy.mobileVersion = this.mobileVersion;
        return copy;
    }

    public long getAccountId() {
        return this.accountId;
    }

    public DeviceConfig getDevice() {
        return this.device;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public IndicatorConfig getIndicator() {
        return this.indicator;
    }

    public String getToken() {
        return this.token;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
