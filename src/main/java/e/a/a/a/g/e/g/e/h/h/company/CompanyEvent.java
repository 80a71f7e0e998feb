/*
 * Builds a client-side company event from its protobuf form in one static pass. Product messages
 * become SymbolInfo entries, conversion messages become TradingPair entries, and an optional group
 * becomes a PositionSummary. The event context becomes the version, and the snapshot flag sets
 * fullSnapshot. Both lists are always non-null, and fields the messages mark as optional are
 * copied only when present.
 */
package e.a.a.a.g.e.g.e.h.h.company;

import cn.zaldetec.erebor.mid.app.domain.glossary.BasicOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.ComboOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.ConvertOperation;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.LeaveOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.MarginFormulaType;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;

import app.util.core.DecimalUtils;
import app.util.core.ListUtils;
import app.client.impl.Versioned;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.client.base.core.domain.remote.gateway.proto.CompanyMessages;

import java.util.ArrayList;
import java.util.List;

public final class CompanyEvent extends Versioned {
    public PositionSummary group;
    public List<SymbolInfo> products;
    public List<TradingPair> conversions;


    public static CompanyEvent fromEvent(CompanyServiceProtoV3.CompanyEvent companyEvent) {
        CompanyEvent result = new CompanyEvent();

        List<CompanyMessages.ProductMessage> rawProducts = companyEvent.getProductsList();
        List<SymbolInfo> symbolInfos;
        // Both branches assign a new list, so products is an empty list rather than null when no
        // products arrive. The non-empty branch presizes the list to the message count.
        if (ListUtils.isEmpty(rawProducts)) {
            symbolInfos = new ArrayList<>(0);
        } else {
            symbolInfos = new ArrayList<>(rawProducts.size());
            for (CompanyMessages.ProductMessage pm : rawProducts) {
                SymbolInfo si = new SymbolInfo();
                si.id = pm.getId();
                si.name = pm.getName();
                // Integer fields are narrowed by casts that keep only the low bits. A pip of 300
                // becomes (byte) 44, and a group id of 70000 becomes (short) 4464.
                si.precision = (byte) pm.getPip();
                si.version = pm.getVersion();
                si.imageId = pm.getImageId();
                si.groupId = (short) pm.getGroupId();
                si.symbolId = (short) pm.getSymbolId();
                // Decimal quantities such as scale, contract size, offsets and volume limits
                // arrive as byte strings. DecimalUtils rebuilds each as a BigDecimal.
                si.scale = DecimalUtils.toBigDecimal(pm.getScaleBytes());
                si.sortKey = (short) pm.getDisplayOrder();
                si.type = SymbolType.parse((byte) pm.getType());
                si.status = SymbolStatus.parse((byte) pm.getStatus());
                si.contractSize = DecimalUtils.toBigDecimal(pm.getContractSizeBytes());
                // Margin currency maps to baseCurrency and profit currency maps to quoteCurrency.
                si.baseCurrency = CurrencyCode.parse(pm.getMarginCurrency());
                si.quoteCurrency = CurrencyCode.parse(pm.getProfitCurrency());
                si.minLeavingOffset = DecimalUtils.toBigDecimal(pm.getMinLeavingOffsetBytes());
                si.maxLeavingOffset = DecimalUtils.toBigDecimal(pm.getMaxLeavingOffsetBytes());
                si.minTradingVolume = DecimalUtils.toBigDecimal(pm.getMinTradingVolumeBytes());
                si.maxTradingVolume = DecimalUtils.toBigDecimal(pm.getMaxTradingVolumeBytes());
                si.tradingVolumeStep = DecimalUtils.toBigDecimal(pm.getTradingVolumeStepBytes());
                si.leavingOffsetStep = DecimalUtils.toBigDecimal(pm.getLeavingOffsetStepBytes());


                // Each order config object is built from the message's config value narrowed to a
                // byte.
                si.basicConfig = new BasicOrderConfig((byte) pm.getBasicOrderConfig());
                si.comboConfig = new ComboOrderConfig((byte) pm.getComboOrderConfig());
                si.leaveConfig = new LeaveOrderConfig((byte) pm.getLeaveOrderConfig());
                si.marginFormula = MarginFormulaType.parse((byte) pm.getMarginFormulaType());
                // Optional product fields are assigned only when the message has them. Otherwise
                // the SymbolInfo keeps its own values for source id, alias, tick size, tick price
                // and both margin ratios.
                if (pm.hasSourceId()) {
                    si.sourceId = (short) pm.getSourceId();
                }
                if (pm.hasAlias()) {
                    si.alias = SymbolAlias.parse((byte) pm.getAlias());
                }
                if (pm.hasTickSize()) {
                    si.tickSize = DecimalUtils.toBigDecimal(pm.getTickSizeBytes());
                }
                if (pm.hasTickPrice()) {
                    si.tickPrice = DecimalUtils.toBigDecimal(pm.getTickPriceBytes());
                }
                if (pm.hasOrderMarginRatio()) {
                    si.orderMarginRatio = DecimalUtils.toBigDecimal(pm.getOrderMarginRatioBytes());
                }
                if (pm.hasContractMarginRatio()) {
                    si.contractMarginRatio = DecimalUtils.toBigDecimal(pm.getContractMarginRatioBytes());
                }
                symbolInfos.add(si);
            }
        }
        result.products = symbolInfos;

        List<CompanyMessages.ConversionMessage> rawConversions = companyEvent.getConversionsList();
        // The conversion list is presized from its count. The loop runs only for a positive count,
        // so zero conversions give an empty list.
        int cn = ListUtils.size(rawConversions);
        List<TradingPair> tradingPairs = new ArrayList<>(cn);
        if (cn > 0) {
            for (CompanyMessages.ConversionMessage cm : rawConversions) {
                TradingPair tp = new TradingPair();
                // Source currency becomes the pair's base and destination currency becomes its
                // quote. Alias, both convert symbols and the operation are optional and are copied
                // only when present.
                tp.baseCurrency = CurrencyCode.parse(cm.getSrcCurrency());
                tp.quoteCurrency = CurrencyCode.parse(cm.getDstCurrency());
                if (cm.hasAlias()) {
                    tp.alias = SymbolAlias.parse((byte) cm.getAlias());
                }
                if (cm.hasConvertSymbol1()) {
                    tp.baseId = (short) cm.getConvertSymbol1();
                }
                if (cm.hasConvertSymbol2()) {
                    tp.quoteId = (short) cm.getConvertSymbol2();
                }
                if (cm.hasConvertOperation()) {
                    tp.convertOperation = ConvertOperation.parse((byte) cm.getConvertOperation());
                }
                tradingPairs.add(tp);
            }
        }
        result.conversions = tradingPairs;

        // Without a group in the event, result.group stays null.
        if (companyEvent.hasGroup()) {
            CompanyMessages.GroupMessage group = companyEvent.getGroup();
            PositionSummary ps = new PositionSummary();
            ps.id = group.getId();
            ps.version = group.getVersion();
            ps.advanceSwap = group.getAdvanceSwap();
            // Leverage and the transfer limits are decoded from byte strings, in the same way as
            // the product decimals.
            ps.leverage = DecimalUtils.toBigDecimal(group.getLeverageBytes());
            ps.currency = CurrencyCode.parse(group.getDepositCurrency());
            ps.minTransferAmount = DecimalUtils.toBigDecimal(group.getMinTransferAmountBytes());
            ps.maxTransferAmount = DecimalUtils.toBigDecimal(group.getMaxTransferAmountBytes());
            result.group = ps;
        }
        result.version = companyEvent.getContext();
        result.fullSnapshot = companyEvent.getSnapshot();
        return result;
    }
}
