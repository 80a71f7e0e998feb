/*
 * Stateless singleton returning an empty string; QuoteButtonsView uses it to blank its texts when
 * the selected quote is missing.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

final class EmptyTextSupplier implements Supplier {

        static final EmptyTextSupplier INSTANCE = new EmptyTextSupplier();

        private EmptyTextSupplier() {}

        @Override
        public final Object get() {
            return "";
        }

    }
