/*
 * Maps a company message type to its title and description resource ids, target section and, for
 * one type, a PricingSpeedModel built from the cookie. Every mapping switches on type.ordinal(),
 * so reordering the CompanyMessageType constants changes which strings and sections each type
 * gets. Items never expand.
 */
package app.message.impl;

import cn.zaldetec.erebor.mid.app.domain.glossary.CompanyMessageType;

import app.analytics.AnalyticsReporter;
import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;
import jp.lightfx.fx.R;

public class CompanyMessageItem extends AbstractMessageItem {
    // Attributes
    public CompanyMessageType type;

    @Override
    public Model getModel() {
        try {
            // Only ordinal 1 has a model; cookie must parse as a short, -32768 to 32767, so "300"
            // gives 300.
            if (type.ordinal() == 1) {
                return new PricingSpeedModel(Short.valueOf(cookie));
            }
        }
        catch (Throwable t) {
            AnalyticsReporter.logException("CompanyPushMessage", "model(" + "type: " + type + ", cookie: " + cookie + ")", t);
        }
        return null;
    }

    @Override
    public int getTitle() {
        switch (type.ordinal()) {
            case 0: {
                return R.string.g2;
            }
            case 1: {
                return R.string.g4;
            }
            // Ordinals 2 to 4 share one title here and one description below.
            case 2:
            case 3:
            case 4: {
                return R.string.fx;
            }
            default: {
                return R.string.c_;
            }

        }
    }

    @Override
    public int getDescriptionRes() {
        switch (type.ordinal()) {
            case 1: {
                return R.string.g3;
            }
            case 2:
            case 3:
            case 4: {
                return R.string.fw;
            }
            default: {
                return R.string.bi;
            }

        }
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public RecordIdentity getSection() {
        switch (type.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4: {
                return PricingSpeedView.VIEW_ID;
            }
            default: {
                return null;
            }

        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

}
