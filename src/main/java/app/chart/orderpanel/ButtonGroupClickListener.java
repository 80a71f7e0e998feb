/*
 * Turns the five line-type buttons of a LineTypeToolbar into a radio group that can also be
 * cleared, then sends the resulting type to the chart's render thread inside the toolbar's current
 * style.
 */
package app.chart.orderpanel;

import android.view.View;
import android.widget.Button;

import app.line.Line.LineType;
import app.line.style.LineStyle;

final class ButtonGroupClickListener implements View.OnClickListener {

        private final LineTypeToolbar panel;

        ButtonGroupClickListener(LineTypeToolbar panel) {this.panel = panel;}

        @Override
        public final void onClick(View view) {
            final LineTypeToolbar panel = this.panel;

            final LineStyle style = panel.currentStyle(true);

            LineType type = null;
            // A null type means the tapped button was already selected, so this tap deselects it
            // and leaves no line type active.
            if (!view.isSelected()) type = (LineType) view.getTag();

            final Button hButton = panel.bLineButton;
            final Button iButton = panel.hLineButton;
            final Button jButton = panel.vLineButton;
            final Button lButton = panel.pLinesButton;
            final Button kButton = panel.fLinesButton;

            final Button[] btns = {hButton, iButton, jButton, lButton, kButton};
            for (int i = 0; i < btns.length; i++) {
                final Button button = btns[i];
                // Each button's tag is compared by reference with the tapped button's tag, and its
                // selected state is set from that match.
                button.setSelected(type == button.getTag());
            }

            style.type = type;
            panel.model.renderThread.updateStyle(style, true);
        }
    }
