/*
 * Read access to one trading account: the account, whether it is active, and iterators over
 * Contract, Settlement and Order values.
 */
package app.trading.remote;

import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;

import java.util.Iterator;

public interface TradingData {

    // Return the current trading account
    TradingAccount getAccount();

    boolean isActive();

    Iterator<Contract> positions();

    Iterator<Settlement> orders();

    Iterator<Order> trades();

}
