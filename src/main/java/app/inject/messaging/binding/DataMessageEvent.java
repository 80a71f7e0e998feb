/*
 * Event that wraps one Firebase RemoteMessage, kept exactly as given in the public final delegate
 * field.
 */
package app.inject.messaging.binding;

import app.event.bus.Event;

import com.google.firebase.messaging.RemoteMessage;

public class DataMessageEvent implements Event {
  public final RemoteMessage delegate;
  
  public DataMessageEvent(RemoteMessage paramMessage) {
    this.delegate = paramMessage;
  }
}
