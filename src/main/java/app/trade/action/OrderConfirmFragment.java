/*
 * Confirmation dialog for a pending order row. onPendingOrderSet stores the row and shows the
 * dialog in the host's child fragment manager. onRestored sets the texts, the list and the submit
 * button from pendingOrder. onOrderUpdated rebuilds a row from the account snapshot's contracts
 * for the same symbol and side and pushes it into orderAdapter. The submit button is enabled only
 * while the row's feeAmount is positive, and its clicks pass through a debounced
 * ExecuteOrderListener. markDismissed clears pendingOrder; after that, onRestored leaves the list
 * empty and onOrderUpdated returns early.
 */
package app.trade.action;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.view.DetailAdapter;
import app.trade.view.OrderRow;
import app.trading.order.PortfolioModel;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.mobile.settings.CandleSet;
import app.util.core.BigDecimalUtils;
import app.recycler.decoration.DividerDecoration;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Dialog summarising the contracts behind a pending order row.
 */
public class OrderConfirmFragment extends FragmentDialog {



    public final static String TAG=OrderConfirmFragment.class.getSimpleName();
    public OrderRow pendingOrder;// cleared when dismissed

    /**
     * These views are assigned by the subclass's view binding and must be non-null by the time
     * onRestored runs.
     */
    public TextView titleView;
    public TextView submitButton;
    public TextView statusView;
    public RecyclerView itemList;
    public DetailAdapter orderAdapter;



    /**
     * This can return null once the dialog has been dismissed, or if no row was ever set.
     */
    @Override public Object loadData() { return this.pendingOrder; }


    @Override public void onRestored() {

        //   step1: initialize controls.
        this.submitButton.setEnabled(false);
        this.statusView.setText(R.string.w7);
        this.titleView.setText(R.string.vk);
        this.submitButton.setText(R.string.wd);


        //   step2: prep list
        this.itemList.setHasFixedSize(true);
        this.itemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.itemList.addItemDecoration(new DividerDecoration(getActivity()));
        // Every restore creates a new DetailAdapter and stores it in orderAdapter, and
        // onOrderUpdated later writes to that adapter.
        this.itemList.setAdapter( this.orderAdapter= new DetailAdapter(this) );


        // With no pending order, the list stays empty and submit stays disabled from step 1.
        if (null==this.pendingOrder)
            return;

        //  step3: prep submit button.
        this.orderAdapter.updateRows(this.pendingOrder);
        // A zero, negative or null-equivalent fee keeps submit disabled. The listener is still
        // only attached when a row exists.
        this.submitButton.setEnabled(BigDecimalUtils.isPositive(this.pendingOrder.feeAmount));
        this.submitButton.setOnClickListener( new ViewUtils.DebouncedClickListener(600L, new ExecuteOrderListener(this) ));
    }


    /**
     * rebuilds the pending order row from the current account snapshot while the dialog is showing.
     */
    public void onOrderUpdated(PortfolioModel portfolio) {

        final Dialog dialog = getDialog();
        if(null== dialog)
            return;

        // The method does nothing unless the dialog object exists and both the fragment flag and
        // the dialog's own isShowing report it as visible.
        if ( !this.isShowingNow() || !dialog.isShowing())
            return;

        if (null==this.pendingOrder)
            return;

        //   step1: reproduce display row.

        final Side side = this.pendingOrder.side;
        final CandleSet inst = this.pendingOrder.instrument;

        // The new row is built from side and instrument only, so the totals are summed from
        // scratch on every update rather than added to the previous row.
        final OrderRow row = new OrderRow(side, inst) ;

        //  step2: flush model data into row.
        AccountSnapshot account = portfolio.snapshots.currentState();

        // With no account snapshot, the bare row is shown and submit follows its feeAmount.
        if (null == account) {
            this.orderAdapter.updateRows(row);
            this.submitButton.setEnabled(BigDecimalUtils.isPositive(row.feeAmount));
            return;
        }

        CurrencyCode currency = account.getCurrency();
        for (Contract one:account.findContractsBySymbol( inst.getSymbolId(), side ).values() ) {

            // The contract fields are summed only when non-zero. askAmount collects
            // OrderPricing.roundedDown of each contract whose swap is non-zero.
            if (!BigDecimalUtils.isZero(one.swap))
                row.askAmount = BigDecimalUtils.sum(row.askAmount, OrderPricing.roundedDown( one ));

            if (!BigDecimalUtils.isZero(one.cachedAmount))
                row.bidAmount = BigDecimalUtils.sum(row.bidAmount, one.cachedAmount);

            if (!BigDecimalUtils.isZero(one.commission))
                row.lowAmount = BigDecimalUtils.sum(row.lowAmount, one.commission);

            if (!BigDecimalUtils.isZero(one.closingVolume))
                row.netAmount = BigDecimalUtils.sum(row.netAmount, one.closingVolume);

            final BigDecimal grossValue = Position.GROSS_VALUE(one);

            row.feeAmount = BigDecimalUtils.sum(row.feeAmount, grossValue );
            // highAmount sums gross value times open price, so dividing it by feeAmount gives a
            // weighted average. For example, contracts of 2 at 100 and 3 at 110 give feeAmount 5,
            // highAmount 530 and an average of 106.
            row.highAmount = BigDecimalUtils.sum(row.highAmount, grossValue.multiply( one.openPrice ) );
        }
        // lowAmount ends as the commission total plus the bid and ask totals.
        row.lowAmount = BigDecimalUtils.sum(row.lowAmount, row.bidAmount, row.askAmount);

        // The instrument scale sets the decimal places of the average below. The division is
        // skipped when feeAmount is zero, since BigDecimal.divide by zero throws
        // ArithmeticException.
        final byte digits = inst.getScale();

        row.instrument = inst;
        row.side = side;
        row.currency = currency;

        // weighted average of the open prices
        if ( !BigDecimalUtils.isZero(row.feeAmount) ) row.highAmount = row.highAmount.divide(row.feeAmount , digits, RoundingMode.HALF_UP);

        //  step3: refresh
        this.orderAdapter.updateRows(row);
        this.submitButton.setEnabled(BigDecimalUtils.isPositive(row.feeAmount));

    }


    @Override public void markDismissed() {
        // pendingOrder is cleared after the superclass dismissal, so later updates and restores
        // see no row.
        super.markDismissed();
        this.pendingOrder = null;
    }


    /**
     * shows the dialog for the given pending order row.
     */
    public void onPendingOrderSet(OrderRow row) {
        // While the dialog is showing, a new row is ignored and the current one is kept. A null
        // host or null row is also ignored.
        if(this.showing)
            return;

        final android.support.v4.app.Fragment host = this.host;
        if(null== host || null==row)
            return;

        this.pendingOrder = row;
        // The row is stored before showing, so loadData and onRestored can read it.
        showFragment(host.getChildFragmentManager(), TAG );
    }
}
