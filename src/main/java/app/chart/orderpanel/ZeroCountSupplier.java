/*
 * Stateless singleton returning autoboxed Integer 0; QuoteButtonsView passes it with ZERO for
 * events other than EVENT and PULSE.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

final class ZeroCountSupplier implements Supplier {

        static final ZeroCountSupplier INSTANCE = new ZeroCountSupplier();

        private ZeroCountSupplier() {}

        @Override
        public final Object get() {
            return 0;
        }

    }
