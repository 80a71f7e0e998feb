package app.tls.impl;

import app.tls.TlsConfig;
import app.tls.TrustManagerSource;

import javax.net.ssl.SSLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  TLS配置
 */
public final class TlsConfiguration implements TlsConfig {
    public static final Logger logger = LoggerFactory.getLogger(TlsConfiguration.class);
    /**
     * Defaults to "TLS". trustManagerFactory and context stay null until assigned.
     */
    public String protocol = "TLS";
    public TrustManagerSource trustManagerFactory;
    public SSLContext context;
}
