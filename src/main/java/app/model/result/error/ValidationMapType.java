/*
 * Gson type token describing a map from string keys to ValidationError values.
 */
package app.model.result.error;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ValidationMapType extends TypeToken<Map<String, ValidationError>> {}
