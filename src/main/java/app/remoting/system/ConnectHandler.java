/*
 * Turns the server's reply to a connect request into client state. It decodes the payload through
 * the owning service's codec, marks the shared service config enabled, and, when a mobile config
 * is present, stores connection and chart limits with defaults for missing or invalid values. It
 * then pushes the request timeout to the listener and the verbose flag to analytics. It returns
 * null, so the caller sees only completion.
 */
package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.glossary.Environment;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.analytics.AnalyticsReporter;
import app.chart.model2.Transformer;
import app.client.model.TradeLimits;
import app.remoting.model.SystemModels;
import app.service.RequestContext;

public final class ConnectHandler implements Transformer {

    public final SystemService service;

    public ConnectHandler(SystemService service) {
        this.service = service;
    }

    @Override
    public final Object transform(Object o) {
        SystemService service = this.service;
        Rpc.RpcMessage response = (Rpc.RpcMessage) o;
        SystemServiceProtoV3.ConnectResponse payload = (SystemServiceProtoV3.ConnectResponse) service.payloadCodec.parse(response);
        // This config object belongs to the owning SystemService, so what is written here is what
        // fetchSettings and the enabled check in setVisible later read.
        RequestContext.ServiceConfig config = (RequestContext.ServiceConfig) service.config;
        config.enabled = true;
        if (payload.hasTimeZone()) {
            int timezone = payload.getTimeZone();
            config.maxRetries = timezone;
        }
        if (payload.hasEnvironment()) {
            Environment.valueOf(payload.getEnvironment());
        }
        if (payload.hasMobileConfig()) {
            SystemModels.MobileConfig mobileConfig = payload.getMobileConfig();
            // A fresh TradeLimits replaces the old one wholesale, so an omitted protobuf number
            // reads as 0 and is then defaulted below rather than keeping an earlier value.
            TradeLimits settings = new TradeLimits();
            settings.verbose = mobileConfig.getVerbose();
            settings.requestTimeout = mobileConfig.getRequestTimeout();
            settings.heartbeatInterval = mobileConfig.getHeartbeatInterval();
            settings.maxConnectRetries = mobileConfig.getMaxConnectRetries();
            settings.strictSubscription = mobileConfig.getStrictSubscription();
            settings.minConnectInterval = mobileConfig.getMinConnectInterval();
            settings.maxConnectInterval = mobileConfig.getMaxConnectInterval();
            settings.chartIterationStep = mobileConfig.getChartIterationStep();
            settings.chartInitialCapacity = mobileConfig.getChartInitialCapacity();
            settings.chartMaximumCapacity = mobileConfig.getChartMaximumCapacity();
            settings.tradingIterationStep = mobileConfig.getTradingIterationStep();
            settings.tradingRefreshInterval = mobileConfig.getTradingRefreshInterval();

            // Fall back to defaults for values the server left unset or invalid
            if (settings.requestTimeout <= 0)
                settings.requestTimeout = 6000;
            // These three counts turn only negatives into 0 and accept 0. The fields below also
            // treat 0 as unset: chartIterationStep 0 becomes 256, but minConnectInterval 0 stays 0.
            if (settings.maxConnectRetries < 0)
                settings.maxConnectRetries = 0;
            if (settings.minConnectInterval < 0)
                settings.minConnectInterval = 0;
            if (settings.maxConnectInterval < 0)
                settings.maxConnectInterval = 0;
            if (settings.chartIterationStep <= 0)
                settings.chartIterationStep = 256;
            // Example: an omitted heartbeatInterval reads as 0 and becomes 15000, while a server
            // value of 20000 is kept.
            if (settings.heartbeatInterval <= 0)
                settings.heartbeatInterval = 15000;
            if (settings.tradingIterationStep <= 0)
                settings.tradingIterationStep = 10;
            if (settings.chartInitialCapacity <= 0)
                settings.chartInitialCapacity = 512;
            // 0x1000 is 4096.
            if (settings.chartMaximumCapacity <= 0)
                settings.chartMaximumCapacity = 0x1000;
            if (settings.tradingRefreshInterval <= 0)
                settings.tradingRefreshInterval = 5000;
            // Only this branch replaces config.options; without a mobile config the options
            // already held stay in place.
            config.options = settings;
        }
        ((RequestContext) service.listener).timeoutMillis = config.options.requestTimeout;
        // This line and the one above read config.options whichever branch ran, so without a
        // mobile config they use the options the config already held.
        AnalyticsReporter.enabled = config.options.verbose;
        // The caller wraps this handler in a void future, so no value is needed.
        return null;
    }

}
