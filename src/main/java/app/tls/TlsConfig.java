package app.tls;

/**
 * Marker interface for TLS configurations.
 */
public interface TlsConfig {
}
