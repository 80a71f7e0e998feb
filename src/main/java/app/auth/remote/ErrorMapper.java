/*
 * Builds lowercase lookup keys from error, message and validation details, and wraps a throwable
 * in an error ApiResult.
 */
package app.auth.remote;

import app.model.result.ApiResult;
import app.model.result.error.ErrorDetail;
import app.model.result.error.MessageDetail;
import app.model.result.error.ValidationError;
import app.model.result.type.ResultType;
import app.util.core.StringUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.rpc.RpcCauseException;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcWrappedException;

public final class ErrorMapper {
    public static String errorKey(ErrorDetail error) {
        // Dots become underscores and the whole key is lowercased. For example, the key
        // "Auth.Locked" gives "ams_error_auth_locked".
        return "ams_error_" + StringUtils.replaceRegex(error.getKey(), "\\.", "_").toLowerCase();
    }

    public static String messageKey(MessageDetail message) {
        return "ams_message_" + StringUtils.replaceRegex(message.getKey(), "\\.", "_").toLowerCase();
    }

    public static String validationKey(ValidationError error) {
        String errorCode = error.getErrorCode();
        boolean hasErrorCode = !StringUtils.isEmpty(error.getErrorCode());
        String key = "ams_validation_" + StringUtils.replaceRegex(error.getKey(), "\\.", "_").toLowerCase();
        // If there is an error code, it is appended after an underscore. For example, key
        // "user.email" with code "Required" gives "ams_validation_user_email_required", while an
        // empty code gives "ams_validation_user_email".
        return hasErrorCode
                ? StringUtils.concat3(key, "_", StringUtils.replaceRegex(errorCode, "\\.", "_").toLowerCase())
                : key;
    }

    public static ApiResult fromThrowable(Throwable e) {
        // The key starts as INTERNAL_ERROR, and the checks below are not exclusive, so the last
        // one that matches wins. A cause chain holding both closed and wrapped exceptions ends as
        // DISCONNECTED.
        ErrorDetail error = new ErrorDetail("INTERNAL_ERROR");
        if (ThrowableUtils.isCausedBy(e, RpcClosedException.class)) {
            error.setKey("TIME_OUT");
        }
        if (ThrowableUtils.isCausedBy(e, RpcWrappedException.class)) {
            error.setKey("DISCONNECTED");
        }
        if (ThrowableUtils.isCausedBy(e, RpcCauseException.class)) {
            error.setKey("INTERNAL_ERROR");
        }

        ApiResult result = new ApiResult<>();
        result.setType(ResultType.ERROR);
        result.setError(error);
        return result;
    }
}
