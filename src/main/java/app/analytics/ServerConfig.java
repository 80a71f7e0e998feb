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
    public String wildcardHost;

    static {
        ServerConfig config = new ServerConfig();
        config.host = "account.broker-one.example";
        config.basePath = "/api/v3/";
        config.wildcardHost = "*.broker-two.example";
        config.fallbackHost = "mobile.broker-two.example";
        // 443 is the standard HTTPS port.
        config.port = 443;
        ServerConfig.INSTANCE = config;
    }

}
