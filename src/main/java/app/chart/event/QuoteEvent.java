/*
 * Decodes a protobuf quote event into a map of ChartQuote keyed by short symbol id, with the
 * context as version and the snapshot flag. Each price goes through ScaleCache.roundCached with
 * the quote's own scale. Deviation and spread are then multiplied by the scale factor and rounded
 * half-up to the scale's extra digits. For scales that index into ScaleCache.scales, these results
 * are memoised in that scale's maps, so repeated inputs reuse one BigDecimal.
 */
package app.chart.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import app.chart.model.ChartQuote;
import app.client.api.proto.PricingProto;
import app.client.impl.Versioned;
import app.ids.scale.ScaleCache;
import app.util.core.DecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import com.google.protobuf.ByteString;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public final class QuoteEvent extends Versioned {
    public Map<Short, ChartQuote> quotes;

    public static final QuoteEvent fromEvent(PricingServiceProtoV3.QuoteEvent event) {
        final QuoteEvent that = new QuoteEvent();
        {
            final List<PricingProto.QuoteProto> protos = event.getQuotesList();
            final int count = ListUtils.size(protos);
            // The capacity hint is min(32, count): 5 quotes ask for 5, while 200 quotes start at
            // 32 and the map grows.
            final Map<Short, ChartQuote> objs = MapUtils.newHashMap(Math.min(32, count));
            for (int i = 0; i < count; i++) {
                final PricingProto.QuoteProto proto = protos.get(i);
                final ChartQuote obj = new ChartQuote();
                {
                    // Scale is set first because every price conversion below depends on it.
                    obj.scale = (byte) proto.getScale();
                    obj.id = proto.getId();
                    obj.productId = proto.getProductId();
                    obj.ask = ScaleCache.roundCached(proto.getAskBytes(), obj.scale, false);
                    obj.bid = ScaleCache.roundCached(proto.getBidBytes(), obj.scale, false);
                    obj.low = ScaleCache.roundCached(proto.getLowBytes(), obj.scale, true);
                    obj.high = ScaleCache.roundCached(proto.getHighBytes(), obj.scale, true);

                    // results are cached per scale when the scale has a cache entry
                    final byte scale = obj.scale;
                    final ScaleCache.ScaleEntry[] entries = ScaleCache.scales;
                    // Only scales that index into scales are memoised. Negative or larger scales
                    // are computed on every quote.
                    final boolean cached = scale >= 0 && scale < entries.length;

                    final ByteString deviationBytes = proto.getDeviationBytes();
                    BigDecimal deviation;
                    if (!cached) {
                        // The uncached path uses the same formula as the cache fill below and
                        // recomputes it for every quote.
                        deviation = DecimalUtils.toBigDecimal(deviationBytes).multiply(ScaleCache.scaleFactor(scale))
                                .setScale(ScaleCache.extraDigits(scale), RoundingMode.HALF_UP);
                    } else {
                        final ConcurrentMap<ByteString, BigDecimal> cache = entries[scale].keyedValues;
                        deviation = cache.get(deviationBytes);
                        if (deviation == null) {
                            final BigDecimal value = DecimalUtils.toBigDecimal(deviationBytes).multiply(ScaleCache.scaleFactor(scale))
                                    .setScale(ScaleCache.extraDigits(scale), RoundingMode.HALF_UP);
                            // putIfAbsent settles races: if another thread stored a value first,
                            // that value is used, so all callers share one instance.
                            final BigDecimal previous = cache.putIfAbsent(deviationBytes, value);
                            deviation = previous != null ? previous : value;
                        }
                    }
                    obj.deviation = deviation;

                    // Spread is built from the already rounded ask and bid, so it must come after
                    // them. A null ask or bid makes subtract throw NullPointerException.
                    final BigDecimal difference = obj.ask.subtract(obj.bid);
                    BigDecimal spread;
                    if (!cached) {
                        spread = difference.multiply(ScaleCache.scaleFactor(scale))
                                .setScale(ScaleCache.extraDigits(scale), RoundingMode.HALF_UP);
                    } else {
                        final ScaleCache.ScaleEntry entry = entries[scale];
                        final BigDecimal known = entry.decimalValues.get(difference);
                        // The difference itself is the key, and BigDecimal equality includes
                        // scale, so 0.5 and 0.50 are separate entries.
                        spread = known != null ? known
                                : MapUtils.putIfAbsentOrGet(entry.decimalValues, difference,
                                difference.multiply(ScaleCache.scaleFactor(scale))
                                .setScale(ScaleCache.extraDigits(scale), RoundingMode.HALF_UP));
                    }
                    obj.spread = spread;
                }
                // Quotes that map to the same symbol id overwrite each other, so the last one in
                // the list wins.
                objs.put(obj.getSymbolId(), obj);
            }

            // context, snapshot
            that.quotes = objs;
            that.version = event.getContext();
            that.fullSnapshot = event.getSnapshot();
        }

        return that;
    }
}
