/*
 * Parses a news-iteration RPC response into NewsItem objects, one for each entry and in the same
 * order. Title becomes the headline, content the summary and time the timestamp. The finished list
 * and the configured limit go through ListUtils.truncate, and the result is wrapped with
 * FlaggedList.fromPair.
 */
package app.cache.company;

import app.cache.company.model.NewsItem;
import app.chart.model2.Transformer;
import app.remoting.proto.NewsEntry;
import app.util.core.ListUtils;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.NewsPriority;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.util.ArrayList;
import java.util.List;

public final class NewsMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final List<NewsEntry> entries = ((CompanyServiceProtoV3.IterateNewsResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg)).getNewsList();
        final int size = ListUtils.size(entries);
        final List<NewsItem> items = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            final NewsEntry entry = entries.get(i);
            final NewsItem item = new NewsItem();
            item.id = entry.getId();
            item.timestamp = entry.getTime();
            item.headline = entry.getTitle();
            item.summary = entry.getContent();
            item.version = entry.getVersion();
            item.provider = entry.getProvider();
            // The priority int is cast to byte before NewsPriority.parse, so values above 127
            // wrap.
            item.priority = NewsPriority.parse((byte)entry.getPriority());
            items.add(item);
        }
        // Every entry is mapped before the limit is applied, so the work grows with the response
        // size and not with the limit.
        return FlaggedList.fromPair(ListUtils.truncate(items, limit));
    }

    private final CompanyCacheClient client;
    /**
     * Passed to ListUtils.truncate on every call; it is fixed per mapper instance.
     */
    private final int limit;

    public NewsMapper(final CompanyCacheClient client, final int limit) {
        this.client = client;
        this.limit = limit;
    }
}
