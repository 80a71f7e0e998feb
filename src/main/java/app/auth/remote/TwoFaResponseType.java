/*
 * Gson type token that captures SessionResponse for parsing verify-2fa replies.
 */
package app.auth.remote;

import app.model.session.SessionResponse;

import com.google.gson.reflect.TypeToken;

public class TwoFaResponseType extends TypeToken<SessionResponse> {
}
