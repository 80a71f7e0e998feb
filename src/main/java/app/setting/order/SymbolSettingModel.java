/*
 * Session model holding a list of CandleSet entries; onCopied gives the target a list made by
 * copyList with its flag set to true.
 */
package app.setting.order;

import app.mobile.settings.CandleSet;
import app.request.session.BaseModel;
import app.session.model.Model;

import java.util.List;

public class SymbolSettingModel extends BaseModel {

    public List<CandleSet> symbolData;

    @Override
    public void onCopied(Model target) {
        SymbolSettingModel t = (SymbolSettingModel) target;
        t.symbolData = copyList(symbolData, true);
    }



}
