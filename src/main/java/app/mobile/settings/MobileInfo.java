/*
 * Holds device registration data (device id, version, type, optional code and customer id) and
 * turns it into a signed form body. It also carries send state: retries, a success flag, a
 * timestamp and a pending flag. buildRequestBody reads only the registration fields. The send
 * state serves callers that track delivery, with retries and successful marked volatile and
 * pending atomic for use across threads.
 */
package app.mobile.settings;

import app.chart.model2.Copyable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class MobileInfo implements Copyable, Serializable {

    private String code;
    private String deviceId;
    private String mobileVersion;

    private volatile int retries;
    private volatile boolean successful;
    private long timestamp;

    private int customerId;
    private int scope;

    /**
     * Marked transient, so the pending flag is left out of serialization.
     */
    private transient AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public Object copy() {
        MobileInfo copy = new MobileInfo();
        copy.code = this.code;
        copy.scope = this.scope;
        copy.retries = this.retries;
        copy.deviceId = this.deviceId;
        copy.timestamp = this.timestamp;
        copy.customerId = this.customerId;
        copy.successful = this.successful;
        copy.mobileVersion = this.mobileVersion;
        copy.pending = new AtomicBoolean(this.pending.get());
        return copy;
    }

    /**
     * Sends the device id, type, version and a fixed service type of 21. The code is added only
     * when non-null and the customer id only when non-zero. The same conditions decide what enters
     * the token, so each optional field appears either in both the form and the signed text or in
     * neither.
     */
    public RequestBody buildRequestBody() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("boMobileInfo.deviceId", this.deviceId);
        builder.add("boMobileInfo.type", String.valueOf(this.scope));
        builder.add("boMobileInfo.versionCode", this.mobileVersion.toString());
        builder.add("boMobileInfo.serviceType", String.valueOf(21));

        if (this.code != null) {
            builder.add("boMobileInfo.affCode", this.code);
        }

        if (this.customerId != 0) {
            builder.add("boMobileInfo.customerId", String.valueOf(this.customerId));
        }

        // The token is the MD5 hex digest of the sent fields followed by the shared key
        StringBuilder digest = new StringBuilder(256);
        // The signed text follows its own order (type, device id, service type, customer id,
        // version, code, key), which differs from the form's order. Changing either the included
        // fields or this order changes the token.
        digest.append(this.scope).append(this.deviceId)
                .append(21);

        if (this.customerId != 0) {
            digest.append(this.customerId);
        }
        digest.append(this.mobileVersion);

        if (this.code != null) {
            digest.append(this.code);
        }
        digest.append("MOBILE_SECRET_KEY");

        MessageDigest algo = MessageDigest.getInstance("MD5");
        // The text is encoded as ISO-8859-1 before hashing, which is why
        // UnsupportedEncodingException is declared.
        algo.update(digest.toString().getBytes("ISO-8859-1"));
        byte[] bytes = algo.digest();
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so a byte of -1 becomes "ff" rather than
            // "ffffffff". A single-digit result such as "a" for 10 is padded to "0a", keeping the
            // 16 MD5 bytes at 32 characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1)
                hexString.append('0');
            hexString.append(hex);
        }

        builder.add("boMobileInfo.token", hexString.toString());
        return builder.build();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCode() {
        return this.code;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public AtomicBoolean getPending() {
        return this.pending;
    }

    public int getRetries() {
        return this.retries;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
