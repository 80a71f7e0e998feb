/*
 * Gives Gson the Map<String, String> type that RequestTask parses server responses into.
 */
package app.invite.impl;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringMapTypeToken extends TypeToken<Map<String, String>> {
  public StringMapTypeToken(InvitePresenter.RequestTask task) {}
}
