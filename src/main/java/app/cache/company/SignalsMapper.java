/*
 * Parses a signals-iteration RPC response into TradeRecord objects, one for each signal and in
 * order. It copies the identity and time fields, narrows scale, symbol id and side to small
 * integer types, and builds price and probability as BigDecimal. The list passes through
 * ListUtils.truncate with the configured limit and is wrapped by FlaggedList.fromPair.
 */
package app.cache.company;

import app.cache.company.model.TradeRecord;
import app.chart.model2.Transformer;
import app.remoting.proto.SignalItem;
import app.util.core.ListUtils;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class SignalsMapper implements Transformer {
    @Override public final Object transform(final Object arg) {
        final List<SignalItem> signals = ((CompanyServiceProtoV3.IterateSignalsResponse) client.payloadCodec.parse((Rpc.RpcMessage)arg)).getSignalsList();
        final int size = ListUtils.size(signals);
        final List<TradeRecord> records = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            final SignalItem signal = signals.get(i);
            final TradeRecord record = new TradeRecord();
            record.tradeId = signal.getId();
            record.time = signal.getTime();
            record.version = signal.getVersion();
            record.provider = signal.getProvider();
            // The casts to byte and short keep only the low bits; for example, a symbol id of
            // 70000 becomes 4464 as a short.
            record.scale = (byte)signal.getScale();
            record.symbolName = signal.getSymbolName();
            record.symbolId = (short)signal.getSymbolId();
            // BigDecimal's constructor throws NumberFormatException when given a string it cannot
            // parse.
            record.price = new BigDecimal(signal.getPrice());
            record.side = Side.parse((byte)signal.getSide());
            // Probability is set only when the signal carries one; otherwise the record field
            // stays unassigned.
            if (signal.hasProbability()) {
                record.probability = new BigDecimal(signal.getProbability());
            }
            records.add(record);
        }
        // Truncation happens after all records are built, as in the news mapping.
        return FlaggedList.fromPair(ListUtils.truncate(records, limit));
    }

    private final CompanyCacheClient client;
    private final int limit;

    public SignalsMapper(final CompanyCacheClient client, final int limit) {
        this.client = client;
        this.limit = limit;
    }
}
