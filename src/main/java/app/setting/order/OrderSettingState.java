/*
 * Model for the order-setting screen, filled by OrderSettingLoader with the selected symbol id,
 * the account's flags record, the ordered candle sets, the symbol map and per-symbol options.
 * onCopied fills a copy field by field. orderMap is copied with copyLinkedMap, which returns a
 * LinkedHashMap as the field requires.
 */
package app.setting.order;

import app.cache.company.model.SymbolInfo;
import app.mobile.settings.CandleSet;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.request.session.BaseModel;
import app.session.model.Model;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderSettingState extends BaseModel
{
    public Short selectedId;
    public OrderFlags selectedItem;
    public LinkedHashMap<Short, CandleSet> orderMap;
    public Map<Short, SymbolInfo> subsettings;
    public Map<Short, OrderSettings> optionMap;

    @Override
    public void onCopied(Model model)
    {
        OrderSettingState copy = (OrderSettingState) model;
        // The Short id is immutable, so sharing the reference is enough; each other field goes
        // through a copy helper with its flag set to true.
        copy.selectedId = this.selectedId;
        copy.optionMap = copyMap(this.optionMap, true);
        copy.selectedItem = copyValue(this.selectedItem, true);
        copy.orderMap = copyLinkedMap(this.orderMap, true);
        copy.subsettings = copyMap(this.subsettings, true);
    }
}
