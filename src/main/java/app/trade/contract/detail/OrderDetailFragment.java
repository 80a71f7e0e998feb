/*
 * A result dialog for an order request. onRestored uses orderState to decide which of the two
 * buttons to show, their labels, their actions and the detail text. showOrder stores the state and
 * callback and shows the dialog under TAG unless it is already showing. Four debounced listeners
 * wrap click actions that dismiss the dialog and then do one of four things: return orderState to
 * the callback, open the quote view, open the pending-order page, or open the portfolio contract
 * view. A button left without an action is set to GONE, and touch dismissal is off.
 */
package app.trade.contract.detail;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.order.PricingChartFragment;
import app.chart.order.PricingSpeedView;
import app.ids.calc.position.Position;
import app.session.model.Record;
import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

/**
 * let operator choose one of following action against an order.
 */
public class OrderDetailFragment extends FragmentDialog {


    public final static String TAG = OrderDetailFragment.class.getSimpleName();




    /**
     * orderState must be set before onRestored, which dereferences it and its order field without
     * a null check on the state itself.
     */
    public OrderViewState orderState;


    public TextView labelView;
    public TextView detailView;

    public Button primaryButton;
    public Button secondaryButton;







    /**************************************************   actions   ************************************************/

    public ViewUtils.DebouncedClickListener cancelDebounce = new ViewUtils.DebouncedClickListener


    (600, new FragmentActionClickListener(this) );


    /**
     * actionDebounce wraps FragmentCancelClickListener, which opens the pending-order page.
     * cancelDebounce above wraps FragmentActionClickListener, which opens the quote view.
     */
    public ViewUtils.DebouncedClickListener actionDebounce = new ViewUtils.DebouncedClickListener



    (600, new FragmentCancelClickListener(this) );


    /**
     * closeDebounce dismisses the dialog and hands orderState to the stored callback.
     */
    public ViewUtils.DebouncedClickListener closeDebounce = new ViewUtils.DebouncedClickListener



    (600, new FragmentCallbackClickListener(this) );


    /**
     * contractDebounce dismisses the dialog and dispatches to the portfolio, in contract mode for
     * OPEN trades.
     */
    public ViewUtils.DebouncedClickListener contractDebounce = new ViewUtils.DebouncedClickListener



    (600, new CloseContractClickListener(this) );




    /**************************************************   Dialog impl   ************************************************/

    @Override public Object loadData() {
        return this.orderState;
    }

    @Override
    public boolean isDismissibleOnTouch() {
        // Returning false keeps the dialog open on outside touches, so it closes only through one
        // of the button actions.
        return false;
    }


    // picks the buttons, their actions and the texts from the order response
    @Override public void onRestored() {



        // The detail text is made scrollable, because error or order titles may be longer than the
        // view.
        this.detailView.setMovementMethod( new ScrollingMovementMethod() );




        // Both actions start null, and any action still null after the branches hides its button.
        ViewUtils.DebouncedClickListener primaryAction = null;
        ViewUtils.DebouncedClickListener secondaryAction = null;

        // With no order response, only the primary button is shown, bound to the callback. Because
        // the title is set here, getTitle returns it.
        if (null == this.orderState.order) {
            primaryAction = this.closeDebounce;
            this.orderState.title= getString(R.string.jl);
            this.primaryButton.setText( R.string.q9 );
            this.labelView.setText(R.string.qd);
            this.detailView.setText( this.orderState.getTitle() );


        } else if (this.orderState.order.isActive()) {

            TradeType flag = this.orderState.tradeType;
            TradingPlaceType place = this.orderState.tradingPlaceType;
            Position position = this.orderState.product;


            // If a position exists and rejects trading for this place and trade type, no primary
            // button is shown. A null position skips this branch.
            if(null!= position && !position.allowsTrade( place, flag, null)) {


                // An order with trades offers the portfolio contract view; an order without trades
                // offers the pending-order page.
                if (! this.orderState.order.trades.isEmpty() ) {
                    secondaryAction = this.contractDebounce;
                    this.secondaryButton.setText( R.string.q_ );
                } else {
                    secondaryAction = this.actionDebounce;
                    this.secondaryButton.setText( R.string.qa );
                }


            } else {

                // When trading is allowed or there is no position, the callback button is shown
                // next to the same secondary choice.
                primaryAction = this.closeDebounce;

                this.primaryButton.setText( R.string.q9 );

                if (! this.orderState.order.trades.isEmpty() ) {
                    secondaryAction = this.contractDebounce;
                    this.secondaryButton.setText( R.string.q_ );
                } else {
                    secondaryAction = this.actionDebounce;
                    this.secondaryButton.setText( R.string.qa );
                }
            }



            this.orderState.title= getString(R.string.qc);

            this.labelView.setText( R.string.qe );
            this.detailView.setText( this.orderState.getTitle());


        } else {

            // The host screen id is needed only in the product_id branch below, but host and
            // host.view must be non-null for every inactive order.
            final Record.RecordIdentity screen = this.host.view.getId();

            // Error keys are checked in a fixed order, contract_id, then contract_ids, then
            // product_id, and only the first match is used.
            if (this.orderState.order.hasErrorKey( "contract_id")) {


                secondaryAction = this.contractDebounce;

                this.secondaryButton.setText( R.string.q_ );
                this.orderState.title= getString(R.string.jo);


            } else if (this.orderState.order.hasErrorKey( "contract_ids")) {


                secondaryAction = this.contractDebounce;

                this.secondaryButton.setText( R.string.q_ );
                this.orderState.title= getString(R.string.jq);


            } else if (this.orderState.order.hasErrorKey("product_id")) {

                // On the pricing chart or speed view screens, only the callback button is shown.
                if  (screen == PricingChartFragment.pricingChartScreen || screen == PricingSpeedView.VIEW_ID) {

                    secondaryAction = null;


                    primaryAction = this.closeDebounce;

                    this.primaryButton.setText( R.string.q9 );
                    this.orderState.title= getString(R.string.jt);


                } else {

                    // Elsewhere, a product with at least one contract leads to the portfolio,
                    // while a missing or empty product leads to the quote view.
                    if( null != this.orderState.product && this.orderState.product.contracts.size() != 0 ) {
                        secondaryAction = this.contractDebounce;
                        this.secondaryButton.setText( R.string.q_ );
                    } else {
                        secondaryAction = this.cancelDebounce;
                        this.secondaryButton.setText( R.string.qb );
                    }


                    this.orderState.title= getString(R.string.jt);
                }



            } else {

                // Clearing the title makes getTitle fall back to the name of the order's result.
                this.orderState.title= null;

                primaryAction = this.closeDebounce;

                this.primaryButton.setText( R.string.q9 );
            }





            this.labelView.setText( R.string.qd );
            this.detailView.setText( this.orderState.getTitle());
        }


        // The listener is attached only when an action exists, while visibility is set in every
        // case.
        if ( null!= primaryAction)    this.primaryButton.setOnClickListener(primaryAction);
        this.primaryButton.setVisibility(primaryAction!=null? View.VISIBLE : View.GONE );


        if ( null!= secondaryAction)  this.secondaryButton.setOnClickListener(secondaryAction);
        this.secondaryButton.setVisibility(secondaryAction!=null? View.VISIBLE : View.GONE );

    }




    /**************************************************   caller   ************************************************/

    public void showOrder(final OrderViewState state, final ResultCallback consume) {

        if(showing)
            return;
        // State and callback are stored before showWithTag, so the later restore reads them.
        this.orderState=state;
        this.callback=consume;

        showWithTag(TAG);
    }

}
