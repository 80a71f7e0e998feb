/*
 * On click, offers WipeAction(false) to the action queue of the chart view held by the toolbar's
 * model, with no confirmation, unlike the ResetShapesCallback path, which passes true.
 */
package app.chart.orderpanel;

import android.view.View;

import chart.action.WipeAction;
import app.view.zoom.render.ChartView;

final class ClearShapesClickListener implements View.OnClickListener {

        private final LineTypeToolbar panel;

        ClearShapesClickListener(LineTypeToolbar panel) {this.panel = panel;}

        @Override
        public final void onClick(View view) {
            final ChartView chart = this.panel.model.renderThread;
            final WipeAction action = new WipeAction(false);
            chart.actionQueue.offer(action);
        }
    }
