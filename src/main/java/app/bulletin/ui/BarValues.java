/*
 * Holds one row for BarAdapter: a candle set and four bar weights.
 */
package app.bulletin.ui;

import app.mobile.settings.CandleSet;

import java.io.Serializable;

public class BarValues implements Serializable {

  public CandleSet label;
  public float barOne;
  public float barTwo;
  public float barThree;
  public float barFour;
}
