/*
 * Event type with no fields or methods, so only its class identity carries meaning.
 */
package app.inject.messaging.binding;

import app.event.bus.Event;

public class TokenRefreshEvent implements Event {}
