/*
 * Holds a service's cached state: the current market cache, one company cache service per
 * GroupScope, and customer caches keyed by an Integer. getOrCreate returns the company service
 * already stored for a scope or stores a new one, and ServiceBase.reset empties all three holders.
 */
package app.service;

import app.cache.company.updater.CompanyCacheService;
import app.client.api.MarketDataApi;
import app.customer.cache.CustomerCache;
import app.key.GroupScope;
import app.market.event.cache.MarketCache;
import app.util.core.MapUtils;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

/** 缓存 */
public class ClientCache {

    /** 当前市场缓存 */
    public AtomicReference<MarketCache> currentChannel;
    /** 作用域对应的公司缓存服务 */
    public ConcurrentMap<GroupScope, CompanyCacheService> channels;
    /** 客户缓存 */
    public ConcurrentMap<Integer, CustomerCache> sessions;

    public ClientCache() {

        currentChannel = new AtomicReference<>();
        channels = MapUtils.newConcurrentHashMap(6);
        sessions = MapUtils.newConcurrentHashMap(6);
    }

    public CompanyCacheService getOrCreate(
            GroupScope groupScope, MarketDataApi marketDataApi) {

        // A hit skips building a service. A new CompanyCacheService is built only on a miss, but
        // concurrent misses can each build one before the map call runs.
        CompanyCacheService companyService = channels.get(groupScope);
        if (companyService != null) {
            return companyService;
        }
        return MapUtils.putIfAbsentOrGet(
                channels, groupScope, new CompanyCacheService(groupScope, marketDataApi));
    }
}
