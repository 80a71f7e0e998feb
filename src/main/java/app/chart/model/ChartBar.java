/*
 * Holds one chart bar: open, high, low and close as floats, plus id, product, chart time, an
 * optional chart date and an opaque user slot. fromProtos decodes protobuf bars one by one. It
 * reads the date field as eight ASCII digits into an int and shares ExpireDate instances through
 * ExpireDate.CACHE keyed by that int. copy shares references, so chartDate and userData are the
 * same objects in both copies. ChartCache stores these bars by id.
 */
package app.chart.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.client.impl.BaseModel;
import app.client.api.proto.PricingProto;
import app.chart.model2.ExpireDate;
import app.chart.model2.Quote;
import app.chart.model2.SymbolResolver;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.core.check.Check;

import com.google.protobuf.ByteString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTimeZone;

public final class ChartBar extends BaseModel implements Quote, Serializable {
    public long id;
    public ChartType chartType;
    public float low;
    public float high;
    public float open;
    public float close;
    public Object userData;
    public int productId;
    public long chartTime;
    public ExpireDate chartDate;

    @Override
    public <T> T getExtra() {
        // Unchecked cast: the caller's chosen type is not verified here, so a wrong type fails
        // with ClassCastException where the result is used.
        return (T) userData;
    }

    @Override
    public void setExtra(Object o) {
        userData = o;
    }

    @Override
    public ExpireDate getChartDate() {
        return chartDate;
    }

    @Override
    public long getChartTime() {
        return chartTime;
    }

    @Override
    public float getClose() {
        return close;
    }

    @Override
    public float getHigh() {
        return high;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public float getLow() {
        return low;
    }

    @Override
    public float getOpen() {
        return open;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public short getSymbolId() {
        // The symbol id is not stored; SymbolResolver derives it from this bar.
        return SymbolResolver.toSymbolId(this);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public ChartBar copy() {
        final ChartBar other = new ChartBar();
        other.id = this.id;
        other.chartType = this.chartType;
        other.low = this.low;
        other.high = this.high;
        other.open = this.open;
        other.close = this.close;
        other.userData = this.userData;
        other.productId = this.productId;
        other.chartTime = this.chartTime;
        other.chartDate = this.chartDate;
        return other;
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    public static List<ChartBar> fromProtos(List<PricingProto.ChartProto> protos) {
        final int count = ListUtils.size(protos);
        final List<ChartBar> objs = new ArrayList<ChartBar>(count);

        for (int i = 0; i < count; i++) {
            final PricingProto.ChartProto proto = protos.get(i);
            final ChartBar obj = new ChartBar();
            obj.id = proto.getId();
            obj.low = proto.getLow();
            obj.high = proto.getHigh();
            obj.open = proto.getOpen();
            obj.close = proto.getClose();
            obj.productId = proto.getProductId();
            obj.chartTime = proto.getChartTime();
            // The proto's chart type int is narrowed to a byte before parsing.
            obj.chartType = ChartType.parse((byte) proto.getChartType());

            // chart date is sent as 8 ASCII digits (yyyyMMdd)
            final ByteString bytes = proto.getChartDateBytes();
            final DateTimeZone zone = ExpireDate.ZONE;
            ExpireDate date = null;
            if (bytes != null && !bytes.isEmpty()) {
                // The date field must be exactly eight bytes, enforced by Check.check.
                Check.check(bytes.size() == 8);
                final int size = bytes.size();
                int value = 0;
                for (int j = 0; j < size; j++) {
                    // 48 is ASCII '0'. Any byte outside '0' to '9' aborts the whole decode with
                    // IllegalArgumentException.
                    final int digit = bytes.byteAt(j) - 48;
                    if (digit < 0 || digit > 9) {
                        throw new IllegalArgumentException("invalid trading date: " + bytes);
                    }
                    // (value << 3) + (value << 1) equals value * 10. For example, bytes "12" give
                    // 1, then 1 * 10 + 2 = 12. Eight digits stay below 100000000, so the result
                    // fits in an int.
                    value = (value << 3) + (value << 1) + digit;
                }
                final Integer key = value;
                final ConcurrentHashMap<Integer, ExpireDate> cache = ExpireDate.CACHE;
                final ExpireDate cached = cache.get(key);
                if (cached != null) {
                    date = cached;
                } else {
                    // On a cache miss, the digits are parsed as text with the yyyyMMdd pattern.
                    final long millis = ExpireDate.parseMillis("" + key, "yyyyMMdd");
                    // A date that ExpireDate.isValid rejects is not cached and leaves chartDate
                    // null.
                    if (ExpireDate.isValid(millis)) {
                        // putIfAbsentOrGet keeps whichever instance reached the cache first, so
                        // concurrent decoders share one ExpireDate per value.
                        date = MapUtils.putIfAbsentOrGet(cache, key, ExpireDate.of(millis));
                    }
                }
            }
            obj.chartDate = date;
            objs.add(obj);
        }
        return objs;
    }

}
