package app.client.base.core.domain.remote.setting;

/**
 * Settings preset of a customer's requests; only the standard one exists.
 */
public enum Preset {
    STANDARD
}
