/*
 * Stateless singleton returning an empty string; OrderEntryView uses it to blank five texts when
 * no quote exists.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

final class EmptyLabelSupplier implements Supplier {

        static final EmptyLabelSupplier INSTANCE = new EmptyLabelSupplier();

        private EmptyLabelSupplier() {}

        @Override
        public final Object get() {
            return "";
        }
    }
