/*
 * Turns a heatmaps RPC response into a PriceBook. Each heatmap item becomes a Quotes entry, keyed
 * by its currency, whose sentiment values are converted to BigDecimal. An entry under "CNY" is
 * then re-keyed and renamed to "CNH". At most two valve values fill the book's bids, and two fixed
 * defaults are used when the response has none. The client given at construction supplies the
 * payload codec that parses the incoming message.
 */
package app.cache.company;

import app.cache.company.model.PriceBook;
import app.cache.company.model.Quotes;
import app.chart.model2.Transformer;
import app.remoting.proto.HeatmapItem;
import app.util.core.DecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HeatmapsMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final CompanyServiceProtoV3.GetHeatmapsResponse rsp = (CompanyServiceProtoV3.GetHeatmapsResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg);
        final PriceBook book = new PriceBook();
        // Capacity two matches the most bids the code below ever adds.
        book.bids = new ArrayList<>(2);

        final List<HeatmapItem> items = rsp.getHeatmapsList();
        final int size = ListUtils.size(items);
        // The map is keyed by currency, so when two items share a currency the later one replaces
        // the earlier.
        final HashMap<String, Quotes> quotesBySymbol = MapUtils.newHashMap(size);
        for (int i=0; i<size; i++) {
            final HeatmapItem item = items.get(i);
            final String name = item.getCurrency();
            final Quotes quotes = new Quotes();
            final int size2 = item.getSentimentsCount();
            quotes.prices = new ArrayList<>(size2);
            quotes.timestamp = item.getTime();
            quotes.name = item.getCurrency();
            // The symbol field takes the item's provider, while the name takes its currency.
            quotes.symbol = item.getProvider();
            for (int j=0; j<size2; j++) {
                quotes.prices.add(DecimalUtils.toBigDecimal(item.getSentimentsBytes(j)));
            }
            quotesBySymbol.put(name, quotes);
        }

        // Example: an item with currency "CNY" ends up under key "CNH" with name "CNH"; if a "CNH"
        // item also exists, the moved "CNY" quotes replace it.
        final Quotes o = quotesBySymbol.remove("CNY");
        if (o != null) {
            o.name = "CNH";
            quotesBySymbol.put("CNH", o);
        }
        book.quotesBySymbol = quotesBySymbol;

        // A response with three valves yields bids from the first two only; a response with zero
        // valves takes the defaults branch.
        final int size2 = Math.min(2, rsp.getValvesCount());
        if (size2 == 0) {
            // The defaults are added in this order, so the positive value is always at index 0 and
            // the negative one at index 1.
            book.bids.add(new BigDecimal("+0.15"));
            book.bids.add(new BigDecimal("-0.15"));
        } else {
            for (int i=0; i<size2; i++) {
                book.bids.add(DecimalUtils.toBigDecimal(rsp.getValvesBytes(i)));
            }
        }

        return book;
    }

    private final CompanyCacheClient client;

    public HeatmapsMapper(final CompanyCacheClient client) {
        this.client = client;
    }
}
