/*
 * Forwards Firebase Cloud Messaging callbacks to the app's event bus. The constructor injects the
 * bus from the shared application component, and each data message or token refresh is then
 * wrapped in an event and submitted with this service as the sender.
 */
package cn.zaldetec.erebor.mid.app.domain.google;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.event.bus.EventBus;
import app.inject.messaging.binding.DataMessageEvent;
import app.inject.messaging.binding.TokenRefreshEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;

import com.google.firebase.messaging.RemoteMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class MessagingService extends FirebaseMessagingService {

    public static final Logger LOG = LoggerFactory.getLogger(MessagingService.class);


    /**
     * Stays null if injection does not set it, and then both callbacks drop their input without
     * doing anything.
     */
    public EventBus messageHandler;

    public MessagingService() {
        // Fields are injected through the shared application component
        AppComponent applicationComponent = ((AppComponent)(SharedHolder.shared));
        // SharedHolder.shared must already hold an AppComponent when the service is built, or the
        // cast throws before any field is set.
        applicationComponent.messagingServiceInjector.injectMembers(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        if(messageHandler != null) {
            messageHandler.submit(this, new DataMessageEvent(message));
        }
    }

    @Override
    public void onNewToken(String newToken) {
        if(messageHandler != null) {
            // The token string is not passed on; the event only signals that a refresh happened.
            messageHandler.submit(this, new TokenRefreshEvent());
        }
    }
}
