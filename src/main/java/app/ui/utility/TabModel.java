/*
 * Model for the tab screen, holding the visible tab list that TabController.prepare assigns; both
 * copy methods build a new TabModel through the copy constructor.
 */
package app.ui.utility;

import app.session.model.Model;
import app.request.session.BaseModel;
import app.items.ItemList;

public class TabModel extends BaseModel {
	
	public ItemList	tabs;

	public TabModel() {
	}

	public TabModel(TabModel other) {
		BaseModel.copyFields(other, this);
		tabs = copyValue(other.tabs, true);
	}

	@Override
	public Model copyModel() {
		return new TabModel(this);
	}

	@Override
	public Model copy() {
		return new TabModel(this);
	}

}
