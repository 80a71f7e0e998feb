/*
 * Parses a strengths RPC response into a ProductCatalog. Each strength item becomes a
 * ProductSnapshot holding its prices as a float array, stored under its symbol id narrowed to a
 * short. The response's timestamps are copied, in order, into the catalog's ids array. The detail
 * model is created fresh and empty. The client given at construction supplies the payload codec.
 */
package app.cache.company;

import app.cache.company.model.ProductCatalog;
import app.cache.company.model.ProductSnapshot;
import app.chart.model2.Transformer;
import app.indicator.series.IndicatorModel;
import app.remoting.proto.StrengthItem;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.util.HashMap;
import java.util.List;

public final class StrengthsMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final CompanyServiceProtoV3.GetStrengthsResponse rsp = (CompanyServiceProtoV3.GetStrengthsResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg);
        final ProductCatalog catalog = new ProductCatalog();
        catalog.detail = new IndicatorModel();

        final List<StrengthItem> items = rsp.getStrengthsList();
        final int size = ListUtils.size(items);
        final HashMap<Short, ProductSnapshot> itemsByKey = MapUtils.newHashMap(size);
        for (final StrengthItem item : IteratorUtils.asIterable(items)) {
            // The key is the symbol id cast to short and boxed; ids that collide after narrowing,
            // or repeat, leave only the last item's snapshot.
            final Short k = (short)item.getSymbolId();
            final ProductSnapshot v = new ProductSnapshot();
            final int size2 = item.getPricesCount();
            // Flags receive the same narrowed symbol id as the map key.
            v.flags = (short)item.getSymbolId();
            // The array is sized from the item's price count, so an item with no prices gets an
            // empty array, not null.
            v.values = new float[size2];
            for (int i=0; i<size2; i++) {
                v.values[i] = item.getPrices(i);
            }
            itemsByKey.put(k, v);
        }
        catalog.itemsByKey = itemsByKey;

        // The ids array is filled index by index in response order, so ids[i] is the i-th
        // timestamp; with no timestamps it is an empty array.
        final int size2 = rsp.getTimestampsCount();
        catalog.ids = new long[size2];
        for (int i=0; i<size2; i++) {
            catalog.ids[i] = rsp.getTimestamps(i);
        }

        return catalog;
    }

    private final CompanyCacheClient client;

    public StrengthsMapper(final CompanyCacheClient client) {
        this.client = client;
    }
}
