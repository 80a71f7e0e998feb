package app.analytics;

public class ServerConfig {

    /**
     * Volatile so that a config replaced by one thread is seen by the others.
     */
    public static volatile ServerConfig INSTANCE;
    public String basePath;
    public String fallbackHost;
    public String host;
    public int port;
    public boolean tls;
    public String wildcardHost;
    public String webHost;

    static {
        ServerConfig config = new ServerConfig();
        // host, fallbackHost, port and tls may each be overridden by the system property server.<field>, e.g.
        // -Dserver.host=localhost:8080 -Dserver.fallbackHost=localhost -Dserver.port=9443 -Dserver.tls=false.
        config.host = System.getProperty("server.host", "account.broker-one.example");
        config.basePath = "/api/v3/";
        config.wildcardHost = "*.broker-two.example";
        config.fallbackHost = System.getProperty("server.fallbackHost", "mobile.broker-two.example");
        // 443 is the standard HTTPS port.
        config.port = Integer.getInteger("server.port", 443);
        // With tls false the RPC socket is plain TCP and the HTTP base URL uses http.
        config.tls = Boolean.parseBoolean(System.getProperty("server.tls", "true"));
        // The web addresses of the app's strings (campaign banner, affiliate upload) keep their own host unless
        // server.webHost (which may carry :port) names another, e.g. -Dserver.webHost=localhost:8080.
        config.webHost = System.getProperty("server.webHost");
        ServerConfig.INSTANCE = config;
    }

    /** A web address of the app's strings, on webHost (with tls choosing the scheme) when that is set. */
    public String web(String url) {
        return webHost == null ? url : url.replaceFirst("^[a-z]+://[^/]+", (tls ? "https://" : "http://") + webHost);
    }

}
