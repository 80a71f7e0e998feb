/*
 * Empty model; its instance is only stored by the detail dialog and handed back to its callback.
 */
package app.trade.detail;

public class DetailModel {}
