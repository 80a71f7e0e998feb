/*
 * Gson type token that captures SessionResponse for parsing verify-token replies.
 */
package app.auth.remote;

import app.model.session.SessionResponse;

import com.google.gson.reflect.TypeToken;

public class VerifyResponseType extends TypeToken<SessionResponse> {
}
