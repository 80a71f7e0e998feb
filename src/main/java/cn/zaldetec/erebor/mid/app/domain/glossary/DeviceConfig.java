/*
 * Keeps two device switches in the low bits of an int: 0x0001 for the indicator and 0x0002 for the
 * signal. Each setter sets or clears only its own bit, while equality, hashing and copying use the
 * whole int.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class DeviceConfig implements Copyable<DeviceConfig>, Serializable {

    public static final int INDICATOR_MASK = 0x0001;
    public static final int SIGNAL_MASK = 0x0002;

    /**
     * Example: value 3 reports both switches on, and setSignalEnabled(false) gives 3 & ~2 = 1,
     * which leaves the indicator on.
     */
    private int value;

    public DeviceConfig() {
        super();
        this.value = 0;
    }

    public DeviceConfig(int value) {
        super();
        this.value = value;
    }

    @Override
    public DeviceConfig copy() {
        return new DeviceConfig(this.value);
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject == null) {
            return false;
        }
        if (!(anObject instanceof DeviceConfig)) {
            return false;
        }
        DeviceConfig aDeviceConfig = (DeviceConfig) anObject;
        return this.value == aDeviceConfig.value;
    }

    @Override
    public int hashCode() {
        // The hash is the raw value, so changing a flag while the object is a hash key strands it
        // in the wrong bucket.
        return this.value;
    }

    public boolean isIndicatorEnabled() { return (value & INDICATOR_MASK) != 0; }
    public boolean isSignalEnabled() { return (value & SIGNAL_MASK) != 0; }

    public void setIndicatorEnabled(boolean enabled) {
        this.value = enabled ? this.value | INDICATOR_MASK : this.value & ~INDICATOR_MASK;
    }
    public void setSignalEnabled(boolean enabled) {
        this.value = enabled ? this.value | SIGNAL_MASK : this.value & ~SIGNAL_MASK;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }
}
