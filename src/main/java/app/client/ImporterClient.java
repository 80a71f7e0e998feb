package app.client;

import app.auth.remote.AuthApi;
import app.chart.model2.AbstractTask;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n.d0;
import n.e0;
import n.z;

/** ams.importer 客户端 */
public class ImporterClient extends AbstractTask {

    public static final m.c.b LOG = m.c.c_2.b(ImporterClient.class);

    public byte mode;
    /** 服务名 */
    public final String serviceName = "ams.importer";
    /** 接口对象 */
    public AuthApi api;
    /** retrofit客户端 */
    public e0 retrofit;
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
    public void start() {
        // retrofit must be assigned before start(); a null here fails at the flag check below.
        e0 retrofit = this.retrofit;
        if (!AuthApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // This walks AuthApi and every interface it extends, breadth first. Any interface in that
        // chain that declares type parameters is rejected before a proxy is built.
        ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
        check.add(AuthApi.class);
        while (!check.isEmpty()) {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != AuthApi.class) {
                    message.append(" which is an interface of ");
                    message.append(AuthApi.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
        // 预加载接口方法
        if (retrofit.f) {
            // When the flag is set, every non-static method is passed to retrofit.b before the
            // proxy exists. Default methods are skipped only when platform.a is true.
            z platform = z.c;
            for (Method method : AuthApi.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // All AuthApi calls go through this proxy. api stays null until start() has run.
        api = (AuthApi) Proxy.newProxyInstance(AuthApi.class.getClassLoader(),
                new Class[]{AuthApi.class}, new d0(retrofit, AuthApi.class));
    }

    /**
     * There is nothing to wait for, so the timeout is returned unchanged.
     */
    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {

        return timeout;
    }
}
