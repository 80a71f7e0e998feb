/*
 * Wraps another SharedPreferences.Editor so that every key and value reaches it only in encrypted
 * form. Numbers and booleans are turned into text first, so whoever reads these entries from the
 * delegate sees only strings under encrypted keys. The editing methods return this wrapper rather
 * than the delegate, so chained calls keep going through encryption, while apply and commit simply
 * flush the delegate.
 */
package app.prefs.encrypted;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Editor that passes every key and value through {@link SettingPrefs#encrypt}
 * before handing it to the wrapped editor; all values are stored as strings.
 */
public class EncryptedPrefsEditor implements SharedPreferences.Editor {
    /**
     * Used for keys as well as values, so a key must encrypt to the same string every time or
     * later puts and removes would miss the entry written earlier.
     */
    public SettingPrefs crypto;
    public SharedPreferences.Editor delegate;

    public EncryptedPrefsEditor(SettingPrefs crypto, SharedPreferences.Editor delegate) {
        this.crypto = crypto;
        this.delegate = delegate;
    }
    @Override
    @TargetApi(9)
    public void apply() {
        delegate.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Clearing needs no encryption because it drops every entry of the delegate whatever its
        // key.
        delegate.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return delegate.commit();
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // The boolean becomes the text true or false before it is encrypted.
        delegate.putString(crypto.encrypt(key),
                crypto.encrypt(Boolean.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        delegate.putString(crypto.encrypt(key),
                crypto.encrypt(Float.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        delegate.putString(crypto.encrypt(key),
                crypto.encrypt(Integer.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        delegate.putString(crypto.encrypt(key),
                crypto.encrypt(Long.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        delegate.putString(crypto.encrypt(key),
                crypto.encrypt(value));
        return this;
    }

    @Override
    @TargetApi(11)
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        // Each member is encrypted on its own; two members that encrypt to the same string would
        // collapse into one entry of the resulting set.
        HashSet<String> encryptedValues = new HashSet<String>(values.size());
        for (String value : values) {
            encryptedValues.add(crypto.encrypt(value));
        }
        delegate.putStringSet(crypto.encrypt(key), encryptedValues);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        // The key is encrypted the same way the put methods encrypt it, so it can match the stored
        // entry.
        delegate.remove(crypto.encrypt(key));
        return this;
    }

}
