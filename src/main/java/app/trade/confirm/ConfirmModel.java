/*
 * Carries the swap update whose isActive result picks the confirm dialog's title and message.
 */
package app.trade.confirm;

import app.trading.response.AdvanceSwapUpdate;

public class ConfirmModel {

  public AdvanceSwapUpdate details;
}
