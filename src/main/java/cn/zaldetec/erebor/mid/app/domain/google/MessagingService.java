package cn.zaldetec.erebor.mid.app.domain.google;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.event.bus.EventBus;
import app.inject.messaging.binding.DataMessageEvent;
import app.inject.messaging.binding.TokenRefreshEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;

import f.c.b.k.d_2;

import m.c.b;
import m.c.c_2;

public class MessagingService extends FirebaseMessagingService {

    public static final b LOG = c_2.b(MessagingService.class);


    public EventBus messageHandler;

    public MessagingService() {
        // Fields are injected through the shared application component
        AppComponent applicationComponent = ((AppComponent)(SharedHolder.shared));
        // SharedHolder.shared must already hold an AppComponent when the platform builds this
        // service, or this cast or field access throws.
        applicationComponent.messagingServiceInjector.inject(this);
    }


    /**
     * Without an injected handler the incoming message is dropped; nothing is queued or retried.
     */
    @Override
    public void e(d_2 message) {
        if(messageHandler != null) {
            messageHandler.submit(this, new DataMessageEvent(message));
        }
    }

    @Override
    public void g(String newToken) {
        if(messageHandler != null) {
            messageHandler.submit(this, new TokenRefreshEvent());
        }
    }
}
