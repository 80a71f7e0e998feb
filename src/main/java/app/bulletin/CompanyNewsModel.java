/*
 * Holds the news items shown by the pager, the selected position and the read-receipt tracker that
 * items are marked read in.
 */
package app.bulletin;

import app.cache.company.model.NewsItem;
import app.mobile.settings.ReadReceipts;
import app.request.session.BaseModel;
import app.session.model.Model;

import java.util.List;

public class CompanyNewsModel extends BaseModel {

    public List<NewsItem> items;
    /**
     * Index into items of the page to show; PagedNewsScreen jumps to it on setup.
     */
    public int selectedIndex;
    public ReadReceipts newsFeed;

    public CompanyNewsModel() {
        super();
    }

    public CompanyNewsModel(int position, List<NewsItem> items) {
        selectedIndex = position;
        this.items = items;
    }

    @Override
    public void onCopied(Model model) {
        // Fills the given copy: the index is assigned directly, while the list and the receipts go
        // through copyList and copyValue with false.
        CompanyNewsModel copy = (CompanyNewsModel)model;
        copy.selectedIndex = selectedIndex;
        copy.items = copyList(items, false);
        copy.newsFeed = copyValue(newsFeed, false);
    }
}
