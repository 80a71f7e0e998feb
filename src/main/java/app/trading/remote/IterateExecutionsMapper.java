/*
 * Decodes a page of executions and converts each one to an Execution in reply order. The list and
 * the mapper's limit then go to ListUtils.truncate, and FlaggedList.fromPair wraps the result.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.Execution;
import app.util.cache.FlaggedList;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class IterateExecutionsMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;
  /**
   * Set once per mapper at construction. It is applied only after every execution in the reply has
   * been converted.
   */
  public final int limit;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.IterateExecutionsResponse res = (TradingServiceProtoV3.IterateExecutionsResponse) session.payloadCodec.parse(message);
    final List<TradingModelProtoV3.Execution> executions = res.getExecutionsList();
    final int size = ListUtils.size(executions);
    // The capacity matches the reply count, so the list never has to grow. An empty reply skips
    // the loop.
    final List<Execution> list = new ArrayList<>(size);
    if (size > 0) for (final TradingModelProtoV3.Execution v : executions) list.add(Execution.fromProto(v));
    return FlaggedList.fromPair(ListUtils.truncate(list, limit));
  }

  public IterateExecutionsMapper(TradingServiceClient session, final int limit) {
    this.session = session;
    this.limit = limit;
  }
}
