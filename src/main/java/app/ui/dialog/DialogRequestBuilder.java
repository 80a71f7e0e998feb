/*
 * Fills the PromptDialog held in settings with a title, text color and button setup, then asks it
 * for a confirmation on the actions activity, returning its future result. Both methods change the
 * same dialog instance, so each request overwrites the previous one's fields.
 */
package app.ui.dialog;

import app.activity.BaseActivity;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.ui.dialog2.ProgressDialog2;
import app.ui.dialog2.PromptDialog;
import app.ui.dialog2.RequestDialog;

public class DialogRequestBuilder {
    public BaseActivity actions;
    public ProgressDialog2 holder;
    public PromptDialog settings;
    public RequestDialog options;

    public int matchHash;
    public int negativeCode;
    public int positiveCode;

    public ListenableFuture<Boolean> requestConfirm(String header, String message, String positiveButton, String negativeButton) {
        PromptDialog promptDialog =  settings;
        // A header whose hashCode equals matchHash gets negativeCode, and any other header gets
        // positiveCode; a null header throws NullPointerException.
        promptDialog.textColor = header.hashCode() != matchHash ? positiveCode : negativeCode;

        promptDialog.positiveLabel = positiveButton;
        promptDialog.positiveVisible = true;

        promptDialog.negativeLabel = negativeButton;
        promptDialog.negativeVisible = true;

        promptDialog.title = header;

        return promptDialog.requestConfirmation(actions, message);
    }

    public ListenableFuture<Boolean> requestWithResult(String header, String message, String title, int flags) {
        PromptDialog d = settings;
        d.textColor = header.hashCode() != matchHash ? positiveCode : negativeCode;

        d.positiveLabel = title;
        // Both buttons get the same label: flags -2 shows only the positive one, -1 only the
        // negative one, and any other value hides both.
        d.positiveVisible = flags == -2;

        d.negativeLabel = title;
        d.negativeVisible = flags == -1;

        d.title = header;

        return d.requestConfirmation(actions, message);
    }
}
