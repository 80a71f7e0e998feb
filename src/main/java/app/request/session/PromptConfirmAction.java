/*
 * Future listener that acts on a prompt answer by navigating to the message item's section with
 * its model. When the item requires login and the controller has no session, the login page is
 * used instead, as the comment below explains. Navigation happens only if the future yields true.
 */
package app.request.session;

import app.session.model.Model;
import app.session.model.Record.RecordIdentity;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.message.MessageItem;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PromptConfirmAction implements ListenableFuture.Listener {

    public final ActionController confirmPrompt;
    public final MessageItem promptContext;

    public PromptConfirmAction(ActionController confirmPrompt, MessageItem promptContext) {
        this.confirmPrompt = confirmPrompt;
        this.promptContext = promptContext;
    }

    @Override
    public final void onComplete(ListenableFuture result) {
        // isExpandable marks whether the item needs a logged-in session.
        boolean loginRequired = promptContext.isExpandable();
        boolean loggedIn = confirmPrompt.isLoggedIn();
        Model model = promptContext.getModel();
        RecordIdentity target = promptContext.getSection();
        try {
            // Without a session the login page is shown first and keeps the original target
            if (loginRequired && !loggedIn) {
                model = new LoginModel(target);
                target = LoginPresenter.VIEW_KEY;
            }
            // The substitution above runs before the result is read, so the warning below reports
            // the substituted target. For example, with login required, no session and a true
            // result, the navigation goes to LoginPresenter.VIEW_KEY with LoginModel(section).
            if ((Boolean) result.get(0L, TimeUnit.MILLISECONDS)) {
                confirmPrompt.navigate(target, model);
            }
        } catch (Throwable e) {
            String message = "failed to prompt: " + promptContext + ", target: " + target;
            Logger.getLogger(PromptConfirmAction.class.getName()).log(Level.WARNING, message, e);
        }
    }
}
