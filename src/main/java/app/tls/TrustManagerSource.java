/*
 * Interface for objects that supply a TrustManager array for a given context; loading the
 * interface runs initialize through the initialized constant, which builds and discards an
 * EmptyTrustManagerSource, whose lookup returns null.
 */
package app.tls;

import javax.net.ssl.TrustManager;

/**
 * 信任管理器
 */
public interface TrustManagerSource {
    
    /**
     * 接口加载时的初始化结果
     */
    boolean initialized = initialize();

    /**
     * 创建一个空实现的实例
     */
    static boolean initialize() {
        new EmptyTrustManagerSource();
        return true;
    }

    /**
     * 获取信任管理器列表
     */
    TrustManager[] getTrustManagers(Object mContext);

    /**
     * 返回 null 的实现
     */
    class EmptyTrustManagerSource implements TrustManagerSource {
        @Override
        public TrustManager[] getTrustManagers(Object mContext) {
            return null;
        }
    }
}
