/*
 * State that QuoteLoadTask fills for the quote screen; copy and copyModel both produce a new
 * instance through the copy constructor.
 */
package app.chart.order;

import app.cache.company.model.SymbolInfo;
import app.chart.event.QuoteSubscriber;
import app.key.GroupScope;
import app.market.quotes.QuoteItem;
import app.mobile.settings.CandleSet;
import app.request.session.BaseModel;
import app.session.model.Model;
import app.util.core.ListUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuoteModel extends BaseModel {
   public LinkedHashMap<Short, CandleSet> itemsById;
   public Map<Short, SymbolInfo> ruleMap;
   public QuoteSubscriber rules;
   public List<QuoteItem> boardItems;
   public List<QuoteItem> panelItems;
   /**
    * QuoteLoadTask.onStart resets this to null.
    */
   public QuoteModel.ViewMode mode;
   public GroupScope session;

   public QuoteModel() {
      this.rules = new QuoteSubscriber();
   }

   @Override
   public Model copyModel() {
      return new QuoteModel(this);
   }

   @Override
   public Model copy() {
      return new QuoteModel(this);
   }

   public QuoteModel(QuoteModel state) {
      // session and mode are shared by reference, while the lists are duplicated by ListUtils and
      // the subscriber and maps by the base-class copy helpers.
      copyFields(state, this);
      this.session = state.session;
      this.mode = state.mode;
      this.boardItems = ListUtils.copyOf(state.boardItems);
      this.panelItems = ListUtils.copyOf(state.panelItems);
      this.rules = this.copyValue(state.rules, false);
      this.itemsById = copyLinkedMap(state.itemsById, false);
      this.ruleMap = copyMap(state.ruleMap, false);
   }

   public static enum ViewMode {
      BOARD,
      PANEL;
   }
}
