/*
 * Groups contracts that share one side, deposit currency and symbol id, keyed by contract id in a
 * BoundedCache. addContract adopts these three fields from the first contract and throws
 * CheckException on a mismatch. NET_VALUE and GROSS_VALUE compute per-contract volumes, which
 * totalNet and totalGross sum and which allowsTrade uses to decide whether a close is possible.
 * syncContracts rebuilds the map under the instance monitor and calls reset once no contracts
 * remain, so the next addContract can adopt fresh side, currency and symbol values.
 */
package app.ids.calc.position;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.trade.snapshot.Contract;
import app.util.cache.BoundedCache;
import app.util.core.BigDecimalUtils;
import app.util.core.CopyUtils;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;

public final class Position implements Copyable<Position> {

    /**
     * Null gives zero; otherwise gross minus closingVolume, e.g. open 10, closed 2, closing 3
     * gives 5.
     */
    public static BigDecimal NET_VALUE(Contract contract) {
        if (contract == null) {
            return BigDecimal.ZERO;
        }
        final BigDecimal gross = GROSS_VALUE(contract);
        return BigDecimalUtils.isZero(contract.closingVolume) ? gross
                : gross.subtract(contract.closingVolume);
    }

    /**
     * Null gives zero; a zero closedVolume returns openVolume itself, otherwise open minus closed.
     */
    public static BigDecimal GROSS_VALUE(Contract contract) {
        if (contract == null) {
            return BigDecimal.ZERO;
        }
        return BigDecimalUtils.isZero(contract.closedVolume) ? contract.openVolume
                : contract.openVolume.subtract(contract.closedVolume);
    }

    /**
     * Each field still null is adopted from the contract, and each field already set must match
     * it, or CheckException is thrown before the contract is stored. The checks run in order, so a
     * mismatch on currency or symbol leaves a side already adopted from this contract.
     */
    public final void addContract(Contract contract) {
        Side side;
        if (this.side == null) {
            this.side = side = contract.side;
        } else if (!CopyUtils.equalsOrBothNull(this.side,
                side = contract.side)) {
            throw new CheckException();
        }
        CurrencyCode depositCurrency;
        if (this.currency == null) {
            this.currency = depositCurrency = contract.depositCurrency;
        } else if (!CopyUtils.equalsOrBothNull(this.currency,
                depositCurrency = contract.depositCurrency)) {
            throw new CheckException();
        }
        Short stepIndex;
        if (this.stepIndex == null) {
            this.stepIndex = stepIndex = contract.symbolId;
        } else if (!CopyUtils.equalsOrBothNull(this.stepIndex,
                stepIndex = contract.symbolId)) {
            throw new CheckException();
        }
        this.contracts.put(contract.id, contract);
    }

    /**
     * Empty gives null, one contract gives that contract, and more than one throws CheckException
     * listing the map.
     */
    public final Contract singleContract() {
        if (this.contracts.size() > 1) {
            throw new CheckException(new StringBuilder("contracts: ")
                    .append(this.contracts).toString());
        } else if (this.contracts.isEmpty()) {
            return null;
        } else {
            return this.contracts.values().iterator().next();
        }
    }

    public Position() {
        super();
    }

    /**
     * Builds a position holding only this contract, with market left null.
     */
    public Position(Contract contract) {
        super();

        this.market = null;
        addContract(contract);
    }

    /**
     * The copy gets its own BoundedCache built from this one's, so replacing or clearing either
     * map does not touch the other.
     */
    @Override
    public Position copy() {
        final Position rv0 = new Position();
        rv0.side = this.side; rv0.opened = this.opened;
        rv0.market = this.market;
        rv0.currency = this.currency;
        rv0.stepIndex = this.stepIndex;
        rv0.contracts = new BoundedCache<>(this.contracts);
        return rv0;
    }

    /**
     * Restores every field to its default and empties the contract map in place.
     */
    public void reset() {
        this.side = null;
        this.opened = false;
        this.market = null;
        this.currency = null;
        this.stepIndex = null;
        this.contracts.clear();
    }

    public Side side;

    public boolean opened;

    public SymbolInfo market;

    public CurrencyCode currency;

    /**
     * Set from contract.symbolId in addContract.
     */
    public Short stepIndex;

    /**
     * Keyed by contract id; syncContracts replaces this map with a rebuilt one.
     */
    public BoundedCache<Contract> contracts = MapUtils.newBoundedMap(8);

    public final BigDecimal totalNet() {
        BigDecimal rv0 = BigDecimal.ZERO;
        for (Contract c : contracts.values()) {
            rv0 = rv0.add(NET_VALUE(c));
        }
        return rv0;
    }
    public final BigDecimal totalGross() {
        BigDecimal rv0 = BigDecimal.ZERO;
        for (Contract c : contracts.values()) {
            rv0 = rv0.add(GROSS_VALUE(c));
        }
        return rv0;
    }

    /**
     * Any trade type other than CLOSE is allowed. A CLOSE with a non-null side is refused unless
     * side.flip() equals this position's side; then it needs positive net volume, or positive
     * gross volume for URGENCY, which ignores closingVolume. E.g. open 10, closed 2, closing 8
     * gives net 0 and gross 8, so only an urgency close passes.
     */
    public final boolean allowsTrade(
            TradingPlaceType placeType, TradeType type, Side side) {
        if (type != TradeType.CLOSE) {
            return true;
        }
        if (side != null && side.flip() != this.side) {
            return false;
        }
        if (placeType != TradingPlaceType.URGENCY) {
            return totalNet().compareTo(BigDecimal.ZERO) > 0;
        }
        return totalGross().compareTo(BigDecimal.ZERO) > 0;
    }

    /** Updates known contracts from the result; when asked, drops contracts missing from it. */
    public void syncContracts(BoundedCache<Contract> result, boolean resetIfEmpty) {
        // Runs under this instance's monitor; the updated map is built as a copy and assigned in
        // one step, so the field never points at a half-updated map.
        synchronized (this) {
            if (result == null) {
                return;
            }
            BoundedCache<Contract> next = new BoundedCache<>(contracts);
            for (Contract c : result.values()) {
                // Only ids already held are touched; contracts in the result that are not held are
                // ignored, so this never adds contracts.
                if (!next.containsKey(c.id)) {
                    continue;
                }
                // An active status refreshes the stored contract, and an inactive one removes it.
                if (c.status.isActive()) {
                    next.put(c.id, c);
                }
                if (!c.status.isActive()) {
                    next.remove(c.id);
                }
            }
            // Ids held but absent from the result are also dropped, e.g. held {1, 2, 3} with
            // result {2} leaves {2} if contract 2 is active.
            if (resetIfEmpty) {
                Collection<Long> copy = new HashSet<>(next.keySet());
                copy.removeAll(result.keySet());
                for (Long id : copy) {
                    next.remove(id);
                }
            }
            contracts = next;
            // Once no contracts remain, side, currency and the other fields are cleared as well.
            if (contracts.isEmpty()) {
                reset();
            }
        }
    }

    /**
     * Prints only the class name with empty brackets, e.g. Position[].
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(super.getClass().getSimpleName())
                .append('[').append(']').toString();
    }
}
