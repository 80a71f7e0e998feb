/*
 * Model for the graph settings screen: it holds an index choice, which starts at INDEX_A, and the
 * loaded indicator settings.
 */
package app.setting.order;

import app.mobile.settings.IndicatorSettings;
import app.session.model.Model;
import app.request.session.BaseModel;

public class GraphSettingModel extends BaseModel {

    public enum IndexType {
        INDEX_A, INDEX_B
    }

    public IndexType indexType = GraphSettingModel.IndexType.INDEX_A;

    public IndicatorSettings settingsData;

    @Override
    public void onCopied(Model model) {
        // Copies both fields to the new model, passing settingsData through copyValue with true.
        GraphSettingModel copy = (GraphSettingModel) model;
        copy.indexType = this.indexType;
        copy.settingsData = copyValue(this.settingsData, true);
    }
}
