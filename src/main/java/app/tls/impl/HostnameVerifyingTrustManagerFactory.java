/*
 * Trust manager source that accepts a server chain only if the platform's default trust manager
 * accepts it and, when expectedHostname is set, the leaf certificate's CN or a DNS subject
 * alternative name matches that host. One trust manager array serves both the TrustManagerSource
 * lookup and the TrustManagerFactorySpi engine, and both engineInit methods do nothing.
 * DefaultTrustManager is an inner class, so it reads expectedHostname from its enclosing factory
 * at check time and the field can be set after construction.
 */
package app.tls.impl;

import app.tls.TrustManagerSource;
import app.util.core.StringUtils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

/**
 * 主机名验证的证书管理器
 */
public class HostnameVerifyingTrustManagerFactory extends TrustManagerFactorySpi implements TrustManagerSource {

    public String expectedHostname;
    public TrustManager[] trustManagers = new TrustManager[]{new DefaultTrustManager()};

    /**
     * 检查主机名是否和预期值匹配
     */
    public static boolean matchesHostname(String hostName, String expectedHostname) {
        if (StringUtils.isEmpty(hostName) || StringUtils.isEmpty(expectedHostname)) {
            return false;
        }
        hostName = hostName.trim();
        expectedHostname = expectedHostname.trim();
        if (expectedHostname.equalsIgnoreCase(hostName))
            return true;
        // Only the first "*." acts as a wildcard; the pattern splits around the star, e.g.
        // "*.example.com" gives prefix "" and suffix ".example.com".
        int subdomainIndex = expectedHostname.indexOf("*.");
        if (subdomainIndex < 0)
            return false;
        String prefix = expectedHostname.substring(0, subdomainIndex);
        String suffix = expectedHostname.substring(subdomainIndex + 1);
        // A host shorter than the prefix or suffix gets an empty part, which then fails the
        // comparison unless that pattern part is also empty.
        String hostNamePrefix = hostName.length() >= prefix.length() ? hostName.substring(0, prefix.length()) : "";
        String hostNameSuffix = hostName.length() >= suffix.length() ? hostName.substring(hostName.length() - suffix.length()) : "";

        // the wildcard must be in the left-most label
        if (prefix.contains("."))
            return false;
        if (!hostNamePrefix.equalsIgnoreCase(prefix))
            return false;
        if (!hostNameSuffix.equalsIgnoreCase(suffix))
            return false;
        // This makes the star stand for at least one character: "a.example.com" (13) against
        // "*.example.com" (13) passes, while ".example.com" (12) fails; "x.a.example.com" is then
        // refused by the single-label check.
        if (hostName.length() < expectedHostname.length())
            return false;
        // the wildcard covers a single label only
        if (hostName.substring(prefix.length(), hostName.length() - suffix.length()).contains("."))
            return false;
        return true;
    }

    /**
     * Splits a distinguished name on commas not preceded by a backslash, copying escaped pairs
     * with their backslash, e.g. "CN=a\,b,O=c" gives "CN=a\,b" and "O=c"; a trailing backslash is
     * kept as an ordinary character.
     */
    private static String[] splitUnescaped(String name) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '\\' && i + 1 < name.length()) {
                current.append(c).append(name.charAt(++i));
            } else if (c == ',') {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        // The last part is added even when empty, so input ending with a comma yields a final
        // empty string.
        parts.add(current.toString());
        return parts.toArray(new String[0]);
    }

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
     * 默认的验证管理器
     */
    public final class DefaultTrustManager implements X509TrustManager {

        public TrustManagerFactory defaultFactory;
        public X509TrustManager defaultTrustManager;

        /**
         * Init with a null KeyStore makes the factory load the platform's default trust store; the
         * first manager returned is cast to X509TrustManager.
         */
        public DefaultTrustManager() {
            try {
                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                defaultFactory = TrustManagerFactory.getInstance(algorithm);
                defaultFactory.init((KeyStore) null);
                defaultTrustManager = (X509TrustManager) defaultFactory.getTrustManagers()[0];
            } catch (Exception caught) {
                throw new RuntimeException("failed to initialize trust manager", caught);
            }
        }

        /**
         * 不检查客户端
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType)
                throws CertificateException {
            if (null == x509Certificates || x509Certificates.length == 0) {
                throw new CertificateException();
            }

            // The default chain check runs first and throws on its own, so the host match only
            // adds a condition on top of it.
            defaultTrustManager.checkServerTrusted(x509Certificates, authType);
            if (expectedHostname == null) {
                return;
            }
            try {
                // getName returns the RFC 2253 form, where attribute pairs are comma-separated.
                String subjectName = x509Certificates[0].getSubjectX500Principal().getName();
                Map<String, String> subjectProperties = new HashMap<>();
                if (subjectName != null) {
                    // The subject name is split on unescaped commas into key=value pairs. If a key
                    // repeats, the first value is kept.
                    String[] pairs = splitUnescaped(subjectName);
                    for (int i = 0; i < pairs.length; i++) {
                        String pair = pairs[i].trim();
                        int equalIndex = pair.indexOf("=");
                        if (equalIndex < 0)
                            continue;
                        String key = pair.substring(0, equalIndex).trim();
                        String value = pair.substring(equalIndex + 1).trim();
                        if (!subjectProperties.containsKey(key))
                            subjectProperties.put(key, value);
                    }
                }
                String commonName = subjectProperties.get("CN");
                // The certificate CN, or else one of its DNS subject alternative names (type 2),
                // fills the pattern argument, so a wildcard name such as "*.example.com" covers an
                // expected host like "a.example.com".
                boolean matched = HostnameVerifyingTrustManagerFactory.matchesHostname(expectedHostname, commonName);
                Collection<List<?>> altNames = x509Certificates[0].getSubjectAlternativeNames();
                if (!matched && altNames != null) {
                    for (List<?> altName : altNames) {
                        // Each entry is a list of a type number and a value, and the type 2 values
                        // are strings.
                        if (Integer.valueOf(2).equals(altName.get(0))
                                && HostnameVerifyingTrustManagerFactory.matchesHostname(expectedHostname, (String) altName.get(1))) {
                            matched = true;
                        }
                    }
                }
                if (!matched) {
                    throw new CertificateException(subjectName);
                }
            } catch (Throwable caught) {
                // Any failure is rethrown as a CertificateException naming the leaf certificate,
                // including the name mismatch above.
                throw new CertificateException("failed to validate, certificate: " + x509Certificates[0], caught);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty issuer list is reported regardless of the issuers the default trust manager
            // knows.
            return new X509Certificate[0];
        }
    }
}
