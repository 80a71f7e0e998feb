/*
 * Asks for confirmation before drawn shapes are wiped: it builds a dialog from four string
 * resources through unitSelector and attaches a ResetShapesCallback to the returned future.
 */
package app.chart.orderpanel;

import android.view.View;

import app.strings.StringLookup;

import jp.lightfx.fx.R;

final class ConfirmDialogClickListener implements View.OnClickListener {

        private final LineTypeToolbar panel;

        ConfirmDialogClickListener(LineTypeToolbar panel) {this.panel = panel;}

        @Override
        public final void onClick(View view) {
            final LineTypeToolbar panel = this.panel;

            // Without a model or selector there is nowhere to show the dialog or send a wipe, so
            // the click is ignored.
            if (panel.model == null || panel.unitSelector == null) return;

            final String title = StringLookup.getString(R.string.c_),
                    content = StringLookup.getString(R.string.be),
                    confirmText = StringLookup.getString(R.string.le),
                    cancelText = StringLookup.getString(R.string.ld);
            panel.unitSelector.queryWithParams(title, confirmText, content, cancelText)
                    .addListener(new ResetShapesCallback(panel));
        }
    }
