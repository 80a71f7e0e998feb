/*
 * Static helpers that turn a SymbolInfo's scale, precision, price offsets and volume settings into
 * BigDecimal limits, and load them into a NumberStepper. maxPrice and minPrice shift the raw
 * offsets by the instrument scale, and clampPrice bounds a price by them. scaleOf derives the
 * decimal scale used for volumes and memoizes it in the shared scaleCache; divideByLot and
 * fillOrderView divide by contractSize at that scale. The setup methods each configure a stepper's
 * sign, scale, step and range in their own way, and the remaining methods are null-tolerant
 * rounding, decimal-shifting and time-truncation utilities.
 */
package app.ids.calc;

import app.cache.company.model.SymbolInfo;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.util.core.BigDecimalUtils;
import app.util.core.check.Check;
import app.util.core.check.CheckException;
import e.a.a.a.h.e.executor.TwoKeyCache;
import ui.numberinput.NumberStepper;
import ui.numberinput.UpdateIconTask;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public final class OrderPricing {

    /**
     * Null in either argument gives null; otherwise the price is bounded to [minPrice, maxPrice],
     * with the minimum computed only when the price is not above the maximum. E.g. scale 2 with
     * offsets 100 and 12345: price 200 gives 123.45, price 0.5 gives 1.00.
     */
    public static BigDecimal clampPrice(final SymbolInfo market, BigDecimal price) {
        if ((price == null) || (market == null)) {
            return null;
        }

        final BigDecimal maxLimit = maxPrice(market);

        if (price.compareTo(maxLimit) > 0) {
            return maxLimit;
        } else {
            final BigDecimal minLimit = minPrice(market);

            if (price.compareTo(minLimit) < 0) {
                return minLimit;
            } else {
                return price;
            }
        }
    }

    /**
     * Rounds half-up at scaleOf's scale; e.g. quantity 3, contractSize 0.25 and volume step 0.5
     * give scale 0 and a result of 12.
     */
    public static BigDecimal divideByLot(BigDecimal quantity, SymbolInfo market) {
        return quantity.divide(
                market.contractSize, scaleOf(market), RoundingMode.HALF_UP);
    }

    /**
     * Moves maxLeavingOffset left by scale digits, e.g. 12345 with scale 2 gives 123.45. A
     * negative byte value fails the check.
     */
    public static BigDecimal maxPrice(SymbolInfo market) {
        final byte scale = market.scale.byteValue();
        final BigDecimal price = market.maxLeavingOffset;
        Check.check(0 <= scale);
        return scale == 0 ? price :  price.movePointLeft(scale);
    }

    /**
     * Same shift as maxPrice, applied to minLeavingOffset.
     */
    public static BigDecimal minPrice(SymbolInfo market) {
        final byte scale = market.scale.byteValue();
        final BigDecimal price = market.minLeavingOffset;
        Check.check(0 <= scale);
        return scale == 0 ? price :  price.movePointLeft(scale);
    }

    /**
     * Open minus closed volume; a null contract throws NullPointerException here.
     */
    public static BigDecimal netValue(Contract contract) {
        return
                BigDecimalUtils.subtract(
                        contract.openVolume, contract.closedVolume);
    }

    /**
     * Memo for scaleOf keyed by the (tradingVolumeStep, contractSize) pair; being static, it is
     * shared by every caller.
     */
    public static final TwoKeyCache<
            BigDecimal, BigDecimal, Integer> scaleCache = new TwoKeyCache<>(16, 16);

    /**
     * Null contract or swap gives null; otherwise swap is floored to the deposit currency's scale,
     * so 1.239 at scale 2 becomes 1.23.
     */
    public static final BigDecimal roundedDown(Contract contract) {
        return contract == null || contract.swap == null
                ? null : contract.swap.setScale(contract.depositCurrency.getScale(), RoundingMode.FLOOR);
    }

    /**
     * Scale of volumeStep / contractSize rounded to 2 places with trailing zeros stripped. For
     * example, 0.5 / 0.25 gives 2.00, then 2, so the scale is 0; 0.1 / 0.3 gives 0.33, scale 2. It
     * can be negative: 100 / 1 strips to 1E+2, scale -2. A zero contractSize throws
     * ArithmeticException.
     */
    public static int scaleOf(SymbolInfo market) {
        final BigDecimal volumeStep = market.tradingVolumeStep, contractSize = market.contractSize;

        // A hit returns early; a miss divides once and stores the result so later calls with the
        // same pair skip the division.
        Integer rv0 = scaleCache.getValue(volumeStep, contractSize);

        if (rv0 != null) {
            return rv0;
        }

        final int ret = volumeStep.divide(contractSize, 2,
                RoundingMode.HALF_UP).stripTrailingZeros().scale();

        scaleCache.putIfAbsent2(volumeStep, contractSize, ret);

        return ret;
    }

    /** Sets the stepper's step, scale and price limits one digit finer than the instrument's precision. */
    public static final void setupDefaults(final NumberStepper obj, final SymbolInfo res) {
        // The stepper scale is the symbol scale minus precision minus 1, e.g. scale 5 and
        // precision 2 give scale 2 and step 0.01.
        final int scaleInInstr = res.scale.byteValue(),
                step = scaleInInstr - res.precision - 1;

        // The stepper is made unsigned and any earlier error is cleared before the range is set.
        obj.setSigned(false);
        obj.handler.post(new UpdateIconTask(obj, 0
        ));

        obj.showError(null);

        // A negative stepper scale makes the step a power of ten above one, e.g. -1 gives 10.
        obj.step = BigDecimal.ONE.movePointLeft(step);

        obj.setScale(step);

        // Each limit is shifted right by precision + 1 (shiftUp with limit true) and rounded
        // half-up to the stepper scale; e.g. scale 5, precision 2 and maxLeavingOffset 12345 give
        // 0.12345, then 123.45 at scale 2.
        obj.minValue = shiftUp(minPrice(res), res, true)
                .setScale(step, RoundingMode.HALF_UP);

        obj.maxValue = shiftUp(maxPrice(res), res, true)
                .setScale(step, RoundingMode.HALF_UP);
    }

    /**
     * Sets the stepper to the instrument's own scale with a maximum length of 9.
     */
    public static final void setupEmpty(final NumberStepper obj, final SymbolInfo res) {
        // A null instrument leaves the stepper untouched.
        if (res == null) return;

        // maxLen is 8 for a positive scale and 9 otherwise; it feeds cachedDelta for the maximum
        // while maxLength stays 9.
        final byte scaleInInstr = res.scale.byteValue(),
                scale = scaleInInstr,
                maxLen = (byte)(9 - (scale > 0 ? 1 : 0));

        obj.setScale(res.scale.byteValue());
        obj.setSigned(false);
        obj.showError(null);
        // Zero carrying the instrument scale, e.g. 0.00 for scale 2.
        obj.minValue = BigDecimal.ZERO.movePointLeft(scale);
        obj.maxLength = 9;
        obj.step = BigDecimal.ONE.movePointLeft(scale);
        obj.maxValue = BigDecimalUtils.cachedDelta(maxLen, scale);
    }

    /**
     * Sets the stepper one digit finer than the instrument's precision, with a minimum of zero.
     */
    public static final void setupFallback(final NumberStepper obj,final SymbolInfo res) {
        // Uses the same scale derivation as setupDefaults, but the range does not come from the
        // instrument's price offsets: the minimum is zero at the stepper scale and the maximum
        // comes from cachedDelta with step + 3 as its length argument.
        final int scaleInInstr = res.scale.byteValue(),
                step = scaleInInstr - res.precision - 1;

        obj.setSigned(false);
        obj.handler.post(new UpdateIconTask(obj, 0
        ));
        obj.showError(null);
        obj.step = BigDecimal.ONE.movePointLeft(step);
        obj.minValue = BigDecimal.ZERO.movePointLeft(step);
        obj.setScale(step);
        obj.maxValue = BigDecimalUtils.cachedDelta((byte)(step + 3), (byte) step);
    }

    /**
     * Configures a volume stepper in lots: scale from scaleOf, step of one lot, and a range from
     * the symbol's volume limits or, when a contract is given, from the contract's remaining
     * volume plus the order's amount.
     */
    public static void fillOrderView(final NumberStepper m,
                                     final SymbolInfo sp, final TradingOrder ord, Contract contract) {
        // A null symbol leaves the stepper unchanged.
        if (sp == null) {
            return;
        }


        // One lot in contract units, e.g. step 0.5 over contractSize 0.25 gives scale 0 and lot 2.
        final BigDecimal lot = sp.tradingVolumeStep.divide(sp.contractSize,
                OrderPricing.scaleOf(sp), RoundingMode.HALF_UP);

        m.setScale(OrderPricing.scaleOf(sp));
        m.step = lot;
        m.showError(null);

        m.setSigned(false);
        m.hasFilter = false;

        BigDecimal orderPrice = null;

        // The price of whichever order variant is set
        if (ord != null) {
            // Only the first non-null variant counts, checked in this fixed order; some variants
            // supply a price field and others a volume. An order with none set throws
            // CheckException, while a null order leaves orderPrice null.
            if (ord.ocoOrder != null) orderPrice
                    = ord.ocoOrder.price;
            else if (ord.ifoOrder != null) orderPrice 
                    = ord.ifoOrder.price;
            else if (ord.ifdOrder != null) orderPrice 
                    = ord.ifdOrder.price1;
            else if (ord.bulkOrder != null) orderPrice 
                    = ord.bulkOrder.volume;
            else if (ord.timeOrder != null) orderPrice 
                    = ord.timeOrder.volume;
            else if (ord.stopOrder != null) orderPrice 
                    = ord.stopOrder.price;
            else if (ord.limitOrder != null) orderPrice 
                    = ord.limitOrder.volume;
            else if (ord.marketOrder != null) orderPrice 
                    = ord.marketOrder.volume;
            else if (ord.instantOrder != null) orderPrice 
                    = ord.instantOrder.volume;
            else {
                throw new CheckException(
                        "invalid trading order: " + ord);
            }
        }

        // By default the maximum is maxTradingVolume rounded down to a multiple of
        // tradingVolumeStep, expressed in steps.
        BigDecimal minVal, maxVal, val = roundDownTo(sp.maxTradingVolume,
                        sp.tradingVolumeStep).divide(sp.contractSize,
                OrderPricing.scaleOf(sp), RoundingMode.HALF_UP);

        // With a contract, the maximum becomes (open - closed - closing + orderPrice) /
        // contractSize; e.g. 10 - 2 - 3 + 1 = 6 over contractSize 0.5 gives 12.
        if (contract != null) {
            val = BigDecimalUtils.sum(
                    BigDecimalUtils.subtract(
                            BigDecimalUtils.subtract(contract.openVolume,contract.closedVolume),
                            contract.closingVolume) , orderPrice).divide(
                    sp.contractSize, OrderPricing.scaleOf(sp), RoundingMode.HALF_UP);
        }

        maxVal = val;
        // By default the minimum is minTradingVolume rounded up to a multiple of
        // tradingVolumeStep, in steps.
        val = roundUpTo(sp.minTradingVolume, sp.tradingVolumeStep).divide(
                sp.contractSize, OrderPricing.scaleOf(sp), RoundingMode.HALF_UP);

        // With a contract, the minimum becomes one lot, or the maximum when that is smaller, so
        // min never exceeds max; this replaces the value from minTradingVolume.
        if (contract != null) {
            val = lot.min(maxVal);
        }

        minVal = val;
        if (minVal != null) {
            m.minValue = minVal;
        }

        if (maxVal != null) {
            m.maxValue = maxVal;
        }
    }

    /**
     * Null passes through; otherwise the value is multiplied by 10^precision, one digit more when
     * limit is true, e.g. 1.5 with precision 2 and limit gives 1500.
     */
    public static BigDecimal shiftUp(final BigDecimal d,
                                     final SymbolInfo instrument, final boolean limit) {
        if (d == null) return null;
        return d.movePointRight(instrument.precision +
                (limit ? 0x1 : 0x0)
        );
    }

    /**
     * Quotient to 10 decimals rounded toward negative infinity, e.g. 2/3 gives 0.6666666666; a
     * zero divisor throws ArithmeticException.
     */
    public static BigDecimal ratio(final BigDecimal n, final BigDecimal d) {
        return n.divide(d, 10, RoundingMode.FLOOR);
    }

    /**
     * Subtracts the remainder, so 10.3 with precision 0.5 gives 10.0 and 10.5 stays 10.5; a zero
     * precision throws ArithmeticException.
     */
    public static BigDecimal roundDownTo( final BigDecimal origin, final BigDecimal precision) {
        final BigDecimal modulus = origin.remainder(precision);
        return BigDecimalUtils.isZero(modulus) ? origin : origin.subtract(modulus);
    }


    /**
     * Works in the default time zone's Calendar and keeps the minute, so 12:34:56.789 becomes
     * 12:34:00.000.
     */
    public final static Date truncateSeconds(final Date timestamp) {
        final Calendar ctx = Calendar.getInstance();
        ctx.setTime(timestamp);

        ctx.set(Calendar.SECOND, 0);
        ctx.set(Calendar.MILLISECOND, 0);

        return ctx.getTime();

    }

    /**
     * Undoes shiftUp for the same flag: 1500 with precision 2 and as true gives 1.500.
     */
    public static BigDecimal shiftDown( final BigDecimal d,
                                       final SymbolInfo instrument, final boolean as) {
        return d == null ? null : d.movePointLeft(
                instrument.precision +
                        (as ? 0x1 : 0x0)
        );
    }

    /**
     * Null in either argument gives null instead of an exception from remainder.
     */
    public static BigDecimal roundDownOrNull(final BigDecimal n,final BigDecimal precision) {
        return n == null || precision == null ? null : roundDownTo(n, precision);
    }

    public static BigDecimal roundUpOrNull(final BigDecimal n, final BigDecimal precision) {
        return n == null || precision == null ? null : roundUpTo(n, precision);
    }

    /**
     * Adds one precision step after removing a nonzero remainder, so 10.3 with 0.5 gives 10.5
     * while 10.5 stays unchanged.
     */
    public static BigDecimal roundUpTo( final BigDecimal origin, final BigDecimal precision) {
        final BigDecimal modulus = origin.remainder(precision);
        return BigDecimalUtils.isZero(modulus) ? origin : origin.subtract(modulus).add(precision);
    }
}
