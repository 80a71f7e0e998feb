package app.inject.messaging.binding;

import app.event.bus.Event;

import f.c.b.k.d_2;

public class DataMessageEvent implements Event {
  public final d_2 delegate;
  
  /**
   * Stores the argument as given; null is not rejected here.
   */
  public DataMessageEvent(d_2 paramMessage) {
    this.delegate = paramMessage;
  }
}
