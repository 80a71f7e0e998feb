/*
 * Trust manager source whose single trust manager forwards client checks, server checks and the
 * accepted issuer list to the first X509TrustManager of the platform's default
 * TrustManagerFactory. One array serves both the TrustManagerSource lookup and the
 * TrustManagerFactorySpi engine, whose engineInit methods do nothing.
 */
package app.tls.impl;

import app.tls.TrustManagerSource;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

/**
 * 使用平台默认信任库验证证书的管理器
 */
public class TrustAllManagerFactory extends TrustManagerFactorySpi implements TrustManagerSource {

    public TrustManager[] trustManagers = {new TrustAllX509TrustManager()};

    @Override
    public TrustManager[] getTrustManagers(Object mContext) {
        return trustManagers;
    }

    @Override
    public TrustManager[] engineGetTrustManagers() {
        return trustManagers;
    }

    @Override
    public void engineInit(KeyStore keyStore) {
    }

    @Override
    public void engineInit(ManagerFactoryParameters managerFactoryParameters) {
    }

    /**
     * 定义一个使用平台默认信任库验证证书的类
     */
    public static class TrustAllX509TrustManager implements X509TrustManager {

        /**
         * Resolved once per instance at construction, so a failure to load the default trust store
         * surfaces when the factory's field initializer runs.
         */
        private final X509TrustManager defaultTrustManager = createDefaultTrustManager();

        private static X509TrustManager createDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Scans for the first X509TrustManager instead of assuming index 0; if none is
                // found, the IllegalStateException is thrown after the try block and so is not
                // wrapped in the RuntimeException.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception caught) {
                throw new RuntimeException("failed to initialize trust manager", caught);
            }
            throw new IllegalStateException("no X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType)
                throws CertificateException {
            // Delegation keeps the default manager's behavior, including throwing
            // CertificateException for chains it does not trust.
            defaultTrustManager.checkClientTrusted(x509Certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType)
                throws CertificateException {
            defaultTrustManager.checkServerTrusted(x509Certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
