/*
 * Base for trading responses that parses extras JSON and gives null defaults for every TradingData
 * accessor, which subclasses override for the data they carry.
 */
package app.trading.response;

import app.client.impl.Entity;
import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.trading.remote.TradingData;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseTradingResponse<T extends BaseTradingResponse<T>> extends Entity<T> implements TradingData {
    public static final transient Gson gson = new Gson();

    public static Map<String, String> parseExtras(final String json) {
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument at runtime,
        // so Gson can build a map of strings.
        final TypeToken<Map<String, String>> TYPE = new TypeToken<Map<String, String>>() {};
        // Empty input gets a new empty map and never reaches Gson.
        return StringUtils.isEmpty(json) ? MapUtils.newHashMap(1) : gson.fromJson(json, TYPE.getType());
    }

    @Override
    public Iterator<Contract> positions() {
        return null;
    }

    @Override
    public Iterator<Settlement> orders() {
        return null;
    }

    @Override
    public TradingAccount getAccount() {
        return null;
    }

    @Override
    public Iterator<Order> trades() {
        return null;
    }
}
