/*
 * Flips the tapped view's selected state, stores the new state as the filled flag of the toolbar's
 * current style, and pushes that style to the render thread with false.
 */
package app.chart.orderpanel;

import android.view.View;

import app.line.style.LineStyle;

final class ToggleSelectionClickListener implements View.OnClickListener {

        private final LineTypeToolbar panel;

        ToggleSelectionClickListener(LineTypeToolbar panel) {this.panel = panel;}

        @Override
        public final void onClick(View view) {
            final LineTypeToolbar panel = this.panel;
            final LineStyle style = panel.currentStyle(true);

            view.setSelected(!view.isSelected());
            style.filled = view.isSelected();

            panel.model.renderThread.updateStyle(style, false);
        }
    }
