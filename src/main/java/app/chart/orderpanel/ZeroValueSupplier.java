/*
 * Stateless singleton returning autoboxed Integer 0; QuoteButtonsView passes it with ZERO when the
 * selected id has no quote in the map.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

final class ZeroValueSupplier implements Supplier {

        static final ZeroValueSupplier INSTANCE = new ZeroValueSupplier();

        private ZeroValueSupplier() {}

        @Override
        public final Object get() {
            return 0;
        }

    }
