/*
 * Holds one account's balance, equity, margin and profit figures as public mutable fields. They
 * are filled either from an AccountSummaryMessage by fromProto or duplicated from another instance
 * by copy. fromProto converts each decimal amount through DecimalUtils and leaves the three
 * optional amounts null when the message does not carry them. leverageRatio derives its value from
 * two of those fields, so its result depends on what fromProto or a caller put into notionalAmount
 * and equity.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.MarginStatus;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.client.impl.BaseModel;
import app.util.core.BigDecimalUtils;
import app.util.core.DecimalUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Account Snapshot 账户快照
 */
public final class AccountSummary extends BaseModel implements Serializable {

    public long accountId;
    public CurrencyCode depositCurrency;
    public BigDecimal asset;
    //信用额度
    public BigDecimal credit;
    /** 净值 */
    public BigDecimal equity;
    public BigDecimal swapPl;
    public BigDecimal spotPl;
    public BigDecimal balance;
    public BigDecimal commission;
    public BigDecimal intradayPl;
    /** 可用保证金 */
    public BigDecimal freeMargin;
    public BigDecimal orderMargin;
    public MarginStatus marginStatus;
    /** 保证金率 */
    public BigDecimal marginLevel;
    /**
     * 可提现金额
     */
    public BigDecimal withdrawable;
    /**
     * 名义金额
     */
    public BigDecimal notionalAmount;
    /** 自占保证金 */
    public BigDecimal requiredMargin;

    /**
     * newCopy gives code that only holds a BaseModel the same field-by-field copy that copy()
     * builds.
     */
    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public String toString() {
        // No field value is handed to Strings.wrap, so the resulting text carries none of the
        // account figures or the account id.
        return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public AccountSummary copy() {
        AccountSummary snapshot = new AccountSummary();
        snapshot.asset = asset;
        snapshot.equity = equity;
        snapshot.credit = credit;
        snapshot.spotPl = spotPl;
        snapshot.swapPl = swapPl;
        snapshot.balance = balance;
        snapshot.accountId = accountId;
        snapshot.commission = commission;
        snapshot.intradayPl = intradayPl;
        snapshot.freeMargin = freeMargin;
        snapshot.orderMargin = orderMargin;
        snapshot.marginLevel = marginLevel;
        snapshot.withdrawable = withdrawable;
        snapshot.notionalAmount = notionalAmount;
        snapshot.requiredMargin = requiredMargin;
        snapshot.depositCurrency = depositCurrency;
        // The BigDecimal and CurrencyCode references are shared with the original. marginStatus
        // alone goes through BaseModel.copyValue, just as it is the only field that fromProto
        // builds with new rather than through a converter or parse.
        snapshot.marginStatus = copyValue(marginStatus, true);
        return snapshot;
    }

    public static AccountSummary fromProto(TradingModelProtoV3.AccountSummaryMessage proto) {
        AccountSummary snapshot = new AccountSummary();
        snapshot.accountId = proto.getAccountId();
        snapshot.asset = DecimalUtils.toBigDecimal(proto.getAssetBytes());
        snapshot.credit = DecimalUtils.toBigDecimal(proto.getCreditBytes());
        snapshot.equity = DecimalUtils.toBigDecimal(proto.getEquityBytes());
        snapshot.swapPl = DecimalUtils.toBigDecimal(proto.getSwapPlBytes());
        snapshot.spotPl = DecimalUtils.toBigDecimal(proto.getSpotPlBytes());
        snapshot.balance = DecimalUtils.toBigDecimal(proto.getBalanceBytes());
        snapshot.commission = DecimalUtils.toBigDecimal(proto.getCommissionBytes());
        snapshot.freeMargin = DecimalUtils.toBigDecimal(proto.getFreeMarginBytes());
        snapshot.orderMargin = DecimalUtils.toBigDecimal(proto.getOrderMarginBytes());
        snapshot.withdrawable = DecimalUtils.toBigDecimal(proto.getWithdrawableBytes());
        snapshot.requiredMargin = DecimalUtils.toBigDecimal(proto.getRequiredMarginBytes());
        // The proto's int margin status is narrowed to a byte before construction, so only the low
        // eight bits survive: 300 would arrive as 44.
        snapshot.marginStatus = new MarginStatus((byte) proto.getMarginStatus());
        snapshot.depositCurrency = CurrencyCode.parse(proto.getDepositCurrency());

        // The three fields behind has* checks stay null when the message omits them, so readers
        // such as leverageRatio must allow for a null intradayPl, marginLevel or notionalAmount.
        if (proto.hasIntradayPl())
            snapshot.intradayPl = DecimalUtils.toBigDecimal(proto.getIntradayPlBytes());
        if (proto.hasMarginLevel())
            snapshot.marginLevel = DecimalUtils.toBigDecimal(proto.getMarginLevelBytes());
        if (proto.hasNotionalAmount())
            snapshot.notionalAmount = DecimalUtils.toBigDecimal(proto.getNotionalAmountBytes());
        return snapshot;
    }

    /**
     * notionalAmount / equity, rounded up to one decimal place; null when it cannot be computed.
     */
    public BigDecimal leverageRatio() {
        // The division runs only when both BigDecimalUtils checks pass; otherwise the method
        // returns null instead of letting divide throw on a missing or unusable value.
        if (!BigDecimalUtils.isNullOrZero(notionalAmount) && BigDecimalUtils.isPositive(equity)) {
            // Scale 1 with RoundingMode.UP rounds away from zero. A notional of 100 over an equity
            // of 30 is 3.333…, which is returned as 3.4 rather than 3.3. A notional of 250000 over
            // 10000 gives exactly 25.0.
            return notionalAmount.divide(equity, 1, RoundingMode.UP);
        } else {
            return null;
        }
    }
}
