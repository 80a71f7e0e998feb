package app.remoting.system;

import cn.zaldetec.erebor.mid.app.domain.glossary.Environment;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.analytics.AnalyticsReporter;
import app.chart.model2.Transformer;
import app.client.model.TradeLimits;
import app.remoting.model.SystemModels;
import app.service.RequestContext;

/**
 * Applies a Connect reply to the shared service config and returns null. Callers only observe that
 * it completed.
 */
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
        RequestContext.ServiceConfig config = (RequestContext.ServiceConfig) service.config;
        // This flag is set before any optional field is read. Once it is set, setVisible(false)
        // returns early without sending another Connect.
        config.enabled = true;
        if (payload.hasTimeZone()) {
            int timezone = payload.getTimeZone();
            // Without a time zone in the reply, the earlier value is kept.
            config.maxRetries = timezone;
        }
        if (payload.hasEnvironment()) {
            Environment.valueOf(payload.getEnvironment());
        }
        if (payload.hasMobileConfig()) {
            SystemModels.MobileConfig mobileConfig = payload.getMobileConfig();
            // A new TradeLimits replaces config.options only when the reply has mobile config.
            // Otherwise the earlier options stay.
            TradeLimits settings = new TradeLimits();
            settings.enabled = mobileConfig.getVerbose();
            settings.minVolume = mobileConfig.getRequestTimeout();
            settings.stepSize = mobileConfig.getHeartbeatInterval();
            settings.pricePrecision = mobileConfig.getMaxConnectRetries();
            settings.autoClose = mobileConfig.getStrictSubscription();
            settings.maxOrders = mobileConfig.getMinConnectInterval();
            settings.maxPositions = mobileConfig.getMaxConnectInterval();
            settings.leverage = mobileConfig.getChartIterationStep();
            settings.marginRate = mobileConfig.getChartInitialCapacity();
            settings.spread = mobileConfig.getChartMaximumCapacity();
            settings.slippage = mobileConfig.getTradingIterationStep();
            settings.holdTime = mobileConfig.getTradingRefreshInterval();

            // Fall back to defaults for values the server left unset or invalid
            if (settings.minVolume <= 0)
                settings.minVolume = 6000;
            // These three counts turn only negatives into 0 and accept 0. The fields below also
            // treat 0 as unset: leverage 0 becomes 256, but maxOrders 0 stays 0.
            if (settings.pricePrecision < 0)
                settings.pricePrecision = 0;
            if (settings.maxOrders < 0)
                settings.maxOrders = 0;
            if (settings.maxPositions < 0)
                settings.maxPositions = 0;
            if (settings.leverage <= 0)
                settings.leverage = 256;
            if (settings.stepSize <= 0)
                settings.stepSize = 15000;
            if (settings.slippage <= 0)
                settings.slippage = 10;
            if (settings.marginRate <= 0)
                settings.marginRate = 512;
            if (settings.spread <= 0)
                settings.spread = 0x1000;
            if (settings.holdTime <= 0)
                settings.holdTime = 5000;
            config.options = settings;
        }
        // This runs even when the reply had no mobile config. It then reads options kept from an
        // earlier reply and throws NullPointerException if none were ever set.
        ((RequestContext) service.listener).timeoutMillis = config.options.minVolume;
        AnalyticsReporter.enabled = config.options.enabled;
        return null;
    }

}
