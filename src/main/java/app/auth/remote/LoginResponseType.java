/*
 * Gson type token that captures LoginResponse for parsing login replies.
 */
package app.auth.remote;

import app.model.session.LoginResponse;

import com.google.gson.reflect.TypeToken;

public class LoginResponseType extends TypeToken<LoginResponse> {
}
