/*
 * Shared machinery for API clients: it runs a Callable into a SettableFuture, turns thrown errors
 * into RPC exception types, and decodes an HTTP response into an ApiResult. runCallable completes
 * the future with either the call's value or the exception from toClientException, and every
 * branch of toClientException returns an Rpc exception type. parseResponse reads the body once,
 * parses it as a JSON object and fills the result according to its "type" field. The lifecycle
 * hooks start nothing, and gson and jsonParser are shared by every parse made on the instance.
 */
package app.client;


import app.auth.remote.AuthApi;
import app.chart.model2.AbstractTask;
import app.model.result.ApiResult;
import app.model.result.error.ErrorDetail;
import app.model.result.error.MessageDetail;
import app.model.result.error.ValidationMapType;
import app.model.result.type.ResultType;
import app.model.status.ResponseStatus;
import e.a.a.a.h.rpc.RpcCauseException;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcWrappedException;
import app.util.core.ThrowableUtils;
import app.util.core.check.CheckException;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;


import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.internal.connection.RouteException;

import retrofit2.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/** API通用客户端 */
public abstract class BaseClient extends AbstractTask {

    public static final Logger LOG = LoggerFactory.getLogger(BaseClient.class);

    public byte mode;
    public AuthApi api;

    public final Gson gson = new Gson();
    public final JsonParser jsonParser = new JsonParser();

    @Override
    public void doStart() {}

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        // The timeout comes back unchanged because doStart starts nothing that could need waiting
        // on.
        return timeout;
    }

    /**
     * @param fut 异步对象
     * @param call 任务
     */
    public <T> void runCallable(SettableFuture<T> fut, Callable<T> call) {
        // Catching Throwable, not just Exception, means the future is completed even when the call
        // throws an Error, so a waiter is never left hanging.
        try {
            fut.set(call.call());
        } catch (Throwable e) {
            fut.setException(toClientException(e));
        }
    }

    /**
     * @param cause 异常
     * @return rpc异常
     */
    public final Throwable toClientException(Throwable cause) {
        // The closed and wrapped variants reuse this root message, while the final fallback keeps
        // the original throwable instead.
        String msg = ThrowableUtils.rootMessage(cause);
        // 读超时
        if (ThrowableUtils.isCausedBy(cause, SocketTimeoutException.class)) {
            return new RpcClosedException(msg);
        }
        // 连接超时
        if (ThrowableUtils.isCausedBy(cause, ConnectTimeoutException.class)) {
            return new RpcClosedException(msg);
        }
        // IO异常
        if (ThrowableUtils.isCausedBy(cause, IOException.class)) {
            return new RpcWrappedException(msg, cause);
        }
        // okhttp异常
        if (ThrowableUtils.isCausedBy(cause, RouteException.class)) {
            return new RpcWrappedException(msg, cause);
        }
        // Anything else, such as a runtime error thrown by the call, becomes an RpcCauseException
        // that carries the original throwable, not its root.
        return new RpcCauseException(cause);
    }

    /**
     * 解析结果
     *
     * @param response 响应
     * @param token 结果类型
     */
    public final <T> ApiResult<T> parseResponse(Response<ResponseBody> response, TypeToken token)
            throws IOException {

        // This is declared outside the try so the catch block can still see the raw body text.
        String responseBody = null;
        try {
            // 保存结果
            ApiResult<T> result = new ApiResult<>();
            // 解析状态
            if (response == null || response.code() != 200) {
                // 请求失败或系统错误
                ErrorDetail error = new ErrorDetail("INTERNAL_ERROR");
                result.setType(ResultType.ERROR);
                result.setError(error);

                return result;

            } else {
                // 获取结果, 按响应声明的字符集解码
                responseBody = response.body().string();
            }
            // 解析结果
            JsonObject elements = jsonParser.parse(responseBody).getAsJsonObject();
            // type=SUCCESS, data
            ResultType type = ResultType.valueOf(elements.get("type").getAsString());

            result.setType(type);

            // 业务成功
            if (type == ResultType.SUCCESS) {
                return result;
            }

            // getAsJsonObject returns null when "data" is absent, so a MESSAGE without data falls
            // through to the switch instead.
            if (type == ResultType.MESSAGE && elements.getAsJsonObject("data") != null) {
                result.setData(
                        gson.fromJson(
                                elements.getAsJsonObject("data"),
                                (new TypeToken<ResponseStatus>() {}).getType()));
                return result;
            }
            // 按结果类型的序号返回结果
            switch (result.getType().ordinal()) {
                case 0:
                    result.setData(gson.fromJson(elements.get("data"), token.getType()));
                    break;
                case 4:
                    result.setValidations(
                            gson.fromJson(
                                    elements.getAsJsonObject("data"),
                                    (new ValidationMapType()).getType()));
                    break;
                case 1:
                    // Error and message details are read from the whole root object, not from
                    // "data".
                    result.setError(ErrorDetail.fromJson(elements));
                    break;
                case 3:
                    result.setMessage(MessageDetail.fromJson(elements));
                    break;
                default:
                    throw new CheckException("body: " + responseBody);
            }
            return result;

        } catch (Exception e) {
            String message =
                    "[ams]failed to resolve response: "
                            + responseBody
                            + ", token: "
                            + token;
            // The original exception reaches the caller unchanged.
            throw e;
        }
    }
}
