/*
 * Verifies an entered code for the customer identity flow. verifyCode submits the code to
 * VerifyController as a VerifyCustomerTask and routes the outcome to VerifyCallback. If the text
 * is too short, it asks for a range message instead. After an upload result, onUploadResult reads
 * the first clipboard item; if that item parses as an integer, it fills the item into phoneInput
 * and verifies it at once. setupViews wires the three buttons, each behind a debounce of 600.
 */
package app.customer.identity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.EditText;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import jp.lightfx.fx.R;

import app.analytics.AnalyticsReporter;
import app.request.session.ActionController;
import app.ui.view.support.ViewUtils.DebouncedClickListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 验证码输入界面 */
public class CodeVerifyFragment extends ActionController {
    public static final Logger LOG = LoggerFactory.getLogger(CodeVerifyFragment.class);

    public String phoneNumber;
    public Button sendButton;
    public Button resendButton;
    public Button confirmButton;
    public EditText phoneInput;

    public void verifyCode(CharSequence text) {
        // Text of six or more characters is submitted, so a seven-digit entry also passes. Null or
        // shorter text goes to requestRange.
        if (null != text && 6 <= text.length()) {
            // Progress is shown before the task is submitted, and the callback receives the same
            // model instance as the task.
            showProgress();
            VerifyState model = (VerifyState) getModel();
            VerifyController controller = (VerifyController) getComponent();
            String code = text.toString();
            controller.submitTask("verify", model, new VerifyCustomerTask(controller, model, code))
                      .addListener(new VerifyCallback(this, true, model));
        } else requestRange(R.string.bp, R.string.aq);
    }

    @Override
    public void setupViews() {
        confirmButton.setOnClickListener(new DebouncedClickListener(600, new DisplayListener(this)));
        sendButton.setOnClickListener(new DebouncedClickListener(600, new RedirectListener(this)));
        resendButton.setOnClickListener(new DebouncedClickListener(600, new InputSubmitListener(this)));
    }

    @Override
    public void onUploadResult(RemotingResult result) {
        super.onUploadResult(result);
        try { // 从剪贴板自动填写验证码
            if (null != phoneInput) {
                Context context = this.activity;
                // Clipboard texts are keyed by item index. texts.get(0) yields null when the
                // clipboard is empty, missing or unreadable.
                SparseArray<CharSequence> texts = new SparseArray<>();
                if (context != null) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                        if (clipboard != null && clipboard.hasPrimaryClip()) {
                            ClipData clip = clipboard.getPrimaryClip();
                            int count = clip.getItemCount();
                            for (int i = 0; i < count; i++) {
                                ClipData.Item item = clip.getItemAt(i);
                                if (item != null) {
                                    texts.append(i, item.getText());
                                }
                            }
                        }
                    } catch (Throwable cause) {
                        // A clipboard failure is only logged. texts stays empty, so the parse
                        // below throws and the autofill is skipped.
                        AnalyticsReporter.logException("clipboard", "failed to get text", cause);
                    }
                }
                String code = (String) texts.get(0);
                // Null or non-numeric text throws here. The outer catch swallows it, so neither
                // the field nor verification is touched. The string itself is used afterwards, so
                // "012345" keeps its leading zero.
                Integer.parseInt(code); // maybe exception
                // autofill text to input
                phoneInput.setText(code);
                // verifyCode still applies its length rule. "12345" parses here but leads to
                // requestRange rather than a submission.
                verifyCode(code);
            }
        }
        catch (Throwable cause) { // do nothing
        }
    }
}
