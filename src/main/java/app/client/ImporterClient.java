package app.client;

import app.auth.remote.AuthApi;
import app.chart.model2.AbstractTask;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** ams.importer 客户端 */
public class ImporterClient extends AbstractTask {

    public static final Logger LOG = LoggerFactory.getLogger(ImporterClient.class);

    public byte mode;
    /** 服务名 */
    public final String serviceName = "ams.importer";
    /** 接口对象 */
    public AuthApi api;
    /** retrofit客户端 */
    public Retrofit retrofit;
    /** 统计收集器 */
    public final MetricsRecorder metrics;
    /** 客户端列表 */
    public final List<BaseClient> pendingCalls = new ArrayList<>();
    // 客户端类型
    public final MobileType mobileType = MobileType.ANDROID;

    /**
     * The recorder is looked up by serviceName, "ams.importer".
     */
    public ImporterClient() {
        this.metrics = MetricsRegistry.getOrCreate(serviceName);
    }

    /** 校验接口声明并创建接口代理 */
    @Override
    public void doStart() {
        // retrofit must be assigned before start(). All AuthApi calls go through the proxy it
        // creates; api stays null until start() has run.
        api = retrofit.create(AuthApi.class);
    }

    /**
     * There is nothing to wait for, so the timeout is returned unchanged.
     */
    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {

        return timeout;
    }
}
