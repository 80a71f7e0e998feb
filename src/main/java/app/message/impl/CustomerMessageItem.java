/*
 * Maps a customer message type, by ordinal, to title and description resource ids and a target
 * section; these items always report themselves expandable. Ordinals 0 and 1 lead to
 * AccountFragment.ACTION, ordinal 2 to ExecutionHistoryPage.HISTORY_KEY, and any other ordinal to
 * no section with the base class's default strings. Reordering CustomerMessageType constants
 * changes every mapping.
 */
package app.message.impl;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageType;

import app.customer.identity.AccountFragment;
import app.session.model.Record.RecordIdentity;
import app.trading.order.ExecutionHistoryPage;
import jp.lightfx.fx.R;

public class CustomerMessageItem extends AbstractMessageItem {
    public CustomerMessageType type;

    @Override
    public int getTitle() {
        // A null type throws NullPointerException here and in the other switches, as nothing
        // catches it.
        switch (type.ordinal()) {
            case 0:
                return R.string.fz;
            case 1:
                return R.string.g1;
            case 2:
                return R.string.g6;
            default:
                return R.string.c_;
        }
    }

    @Override
    public int getDescriptionRes() {
        switch (type.ordinal()) {
            case 0:
                return R.string.fy;
            case 1:
                return R.string.g0;
            case 2:
                return R.string.g5;
            default:
                return R.string.bi;
        }
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public RecordIdentity getSection() {
        switch (type.ordinal()) {
            case 0:
            case 1:
                return AccountFragment.ACTION;
            case 2:
                return ExecutionHistoryPage.HISTORY_KEY;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

}
