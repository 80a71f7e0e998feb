/*
 * Parses an indicators RPC response and maps each indicator item, in order, to a Notice. It copies
 * the id, times, title, version, provider and priority of every item. The value, currency,
 * previous and predicted fields are copied only when present. The client given at construction
 * supplies the payload codec.
 */
package app.cache.company;

import app.cache.company.model.Notice;
import app.chart.model2.Transformer;
import app.remoting.proto.IndicatorItem;
import app.util.core.ListUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorsMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final List<IndicatorItem> indicators = ((CompanyServiceProtoV3.GetIndicatorsResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg)).getIndicatorsList();
        final int size = ListUtils.size(indicators);
        final List<Notice> notices = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            final IndicatorItem indicator = indicators.get(i);
            final Notice notice = new Notice();
            notice.noticeId = indicator.getId();
            notice.time = indicator.getTime();
            notice.title = indicator.getTitle();
            notice.version = indicator.getVersion();
            notice.provider = indicator.getProvider();
            notice.timestamp = indicator.getTimestamp();
            // The priority is narrowed to a byte before parsing, so an int outside the byte range
            // wraps; for example, 300 becomes 44.
            notice.priority = IndicatorPriority.parse((byte)indicator.getPriority());
            // Each optional field is guarded by its presence check, so an absent field leaves the
            // Notice field unassigned rather than taking the protobuf default.
            if (indicator.hasValue()) {
                notice.value = indicator.getValue();
            }
            if (indicator.hasCurrency()) {
                notice.currency = indicator.getCurrency();
            }
            if (indicator.hasPrevious()) {
                notice.previous = indicator.getPrevious();
            }
            if (indicator.hasPredicted()) {
                notice.predicted = indicator.getPredicted();
            }
            notices.add(notice);
        }
        return notices;
    }

    private final CompanyCacheClient client;

    public IndicatorsMapper(final CompanyCacheClient client) {
        this.client = client;
    }
}
