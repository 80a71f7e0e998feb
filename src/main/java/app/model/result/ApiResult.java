/*
 * Serializable container for an API reply. Its type field says which kind of payload it carries,
 * alongside fields for data, error detail, message detail and a validation map. The isData,
 * isError, isMessage and isValidation checks compare only the type. isOk looks only at the data,
 * and isUnauthorized looks only at the message key.
 */
package app.model.result;

import app.model.result.error.ErrorDetail;
import app.model.result.error.MessageDetail;
import app.model.result.error.ValidationError;
import app.model.result.type.ResultType;
import app.model.status.ResponseStatus;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.Map;

public class ApiResult<T> implements Serializable {
    
    /**
     * Left null when never set; then every type-based check returns false.
     */
    private ResultType type;
    
    private T data;

    private ErrorDetail error;

    private MessageDetail message;

    /**
     * Validation errors keyed by string; ValidationMapType gives Gson the generic type for this
     * map.
     */
    private Map<String, ValidationError> validations;

    // ctor

    public ApiResult() {
        super();
    }

    // properties

    public T getData() {
        return data;
    }

    public ErrorDetail getError() {
        return error;
    }

    public MessageDetail getMessage() {
        return message;
    }

    public ResultType getType() {
        return type;
    }

    public Map<String, ValidationError> getValidations() {
        return validations;
    }

    // public methods

    public boolean isData() {
        return type == ResultType.DATA;
    }

    public boolean isError() {
        return type == ResultType.ERROR;
    }

    /**
     * True only when data is a ResponseStatus whose status is 0. Null data, any other data type,
     * or a status such as 2 gives false. The type field is not consulted.
     */
    public boolean isOk() {
        boolean ok = false;

        if (data != null && data instanceof ResponseStatus) {
            ResponseStatus rs = (ResponseStatus)data;
            if (rs.getStatus() == 0) {
                ok = true;
            } else {
                ok = false;
            }
        }

        return ok;
    }

    public boolean isMessage() {
        return type == ResultType.MESSAGE;
    }

    /**
     * A null message gives false; otherwise the message key is compared with "error.unauthorized"
     * through a null-safe equality, so a null key also gives false.
     */
    public boolean isUnauthorized() {
        boolean unauthorized = false;

        if (message != null) {
            unauthorized = StringUtils.equalsNullSafe(message.getKey(), "error.unauthorized");
        }

        return unauthorized;
    }

    public boolean isValidation() {
        return type == ResultType.VALIDATION;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(ErrorDetail error) {
        this.error = error;
    }

    public void setMessage(MessageDetail message) {
        this.message = message;
    }

    public void setType(ResultType type) {
        this.type = type;
    }

    public void setValidations(Map<String, ValidationError> validations) {
        this.validations = validations;
    }

    /**
     * Prints only the class name and empty brackets, for example "ApiResult[]", so no field values
     * appear in logs.
     */
    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
