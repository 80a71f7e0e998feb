package app.inject.messaging.binding;

import app.event.bus.Event;

/**
 * Asks for the push token to be registered again, as after the user's push settings were saved;
 * has no payload.
 */
public class TokenRequestEvent implements Event {}
