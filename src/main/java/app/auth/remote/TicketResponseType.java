/*
 * Gson type token that captures TicketResponse for parsing service-ticket replies.
 */
package app.auth.remote;

import app.model.session.TicketResponse;

import com.google.gson.reflect.TypeToken;

public class TicketResponseType extends TypeToken<TicketResponse> {
}
