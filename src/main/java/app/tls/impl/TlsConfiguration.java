package app.tls.impl;

import app.tls.TlsConfig;
import app.tls.TrustManagerSource;

import javax.net.ssl.SSLContext;

/**
 *  TLS配置
 */
public final class TlsConfiguration implements TlsConfig {
    public static final m.c.b logger = m.c.c_2.b(TlsConfiguration.class);
    /**
     * Defaults to "TLS". trustManagerSource and sslContext stay null until assigned.
     */
    public String protocol = "TLS";
    public TrustManagerSource trustManagerSource;
    public SSLContext sslContext;
}
