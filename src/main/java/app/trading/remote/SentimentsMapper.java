/*
 * Builds a StatementGroup from a sentiments reply. Each sentiment becomes an AccountStatement
 * keyed by its symbol id, carrying trade counts, volumes, account counts, a decoded price and its
 * position details. The group then picks up the reply's timestamp and threshold. The input must be
 * an Rpc.RpcMessage with a GetSentimentsResponse payload.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.PositionDetail;
import app.trade.snapshot.StatementGroup;
import app.util.core.DecimalUtils;
import app.util.core.MapUtils;

import java.math.BigDecimal;
import java.util.Map;

public final class SentimentsMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.GetSentimentsResponse res = (TradingServiceProtoV3.GetSentimentsResponse) session.payloadCodec.parse(message);
    // The map is sized to the sentiment count. Map.put replaces the earlier entry when two
    // sentiments share a symbol id, so the last one in the reply wins.
    final Map<Short, AccountStatement> statements = MapUtils.newLinkedHashMap(res.getSentimentsCount());
    for (int i = 0; i < res.getSentimentsCount(); i++) {
      final TradingModelProtoV3.Sentiment sentiment = (TradingModelProtoV3.Sentiment) res.getSentimentsList().get(i);

      // A narrowing cast keeps only the low 16 bits, so a symbol id of 70000 becomes 4464. The
      // same cast applies to step, limit and count. scale keeps only 8 bits, so 200 becomes -56.
      final short symbolId = (short) sentiment.getSymbolId();
      final AccountStatement statement = new AccountStatement();
      statement.id = sentiment.getId();
      statement.version = sentiment.getVersion();
      statement.step = (short) sentiment.getStep();
      statement.scale = (byte) sentiment.getScale();
      statement.limit = (short) sentiment.getLimit();
      statement.count = (short) sentiment.getCount();
      statement.longTrades = sentiment.getLongTrades();
      statement.longVolume = sentiment.getLongVolume();
      statement.shortTrades = sentiment.getShortTrades();
      statement.shortVolume = sentiment.getShortVolume();
      statement.symbolId = (short) sentiment.getSymbolId();
      statement.longAccounts = sentiment.getLongAccounts();
      statement.shortAccounts = sentiment.getShortAccounts();
      // The price arrives as bytes and is decoded by DecimalUtils.toBigDecimal. The positions keep
      // the sentiment's detail order.
      statement.price = DecimalUtils.toBigDecimal(sentiment.getPriceBytes());
      statement.positions = PositionDetail.fromProtoList(sentiment.getDetailsList());
      statements.put(symbolId, statement);
    }

    final StatementGroup group = new StatementGroup();
    group.statementsByKey = statements;
    // timestamp and threshold are set only when the reply carries timestmap and threshold.
    // Otherwise the group keeps their defaults.
    if (res.hasTimestmap()) group.timestamp = res.getTimestmap();
    if (res.hasThreshold()) group.threshold = new BigDecimal(res.getThreshold());
    return group;
  }

  public SentimentsMapper(TradingServiceClient session) { this.session = session; }
}
