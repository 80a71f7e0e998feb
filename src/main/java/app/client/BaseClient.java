package app.client;

import android.support.v4.media.session.MediaSessionCompat;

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

import f.c.c.k_2;
import f.c.c.t;
import f.c.c.v;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import k.g0;
import k.j0.g.l_2;
import k.y;

import n.c0;

import org.apache.http.conn.ConnectTimeoutException;

/** API通用客户端 */
public abstract class BaseClient extends AbstractTask {

    public static final m.c.b LOG = m.c.c_2.b(BaseClient.class);

    public byte mode;
    public AuthApi api;

    public final k_2 gson = new k_2();
    public final v jsonParser = new v();

    @Override
    public void start() {}

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        return timeout;
    }

    /**
     * @param fut 异步对象
     * @param call 任务
     */
    public <T> void runCallable(SettableFuture<T> fut, Callable<T> call) {
        // The future is always completed, either with the call's result or with toClientException
        // of whatever it threw. Errors are caught too, so nothing reaches the caller's thread.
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
        // The checks run in order and the first match wins. Both timeout exceptions are
        // IOExceptions, so they must be tested before the IOException check, or they would be
        // wrapped instead of reported as closed.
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
        if (ThrowableUtils.isCausedBy(cause, l_2.class)) {
            return new RpcWrappedException(msg, cause);
        }
        // Anything unmatched keeps the original throwable as its cause.
        return new RpcCauseException(cause);
    }

    /**
     * 解析结果
     *
     * @param response 响应
     * @param token 结果类型
     */
    public final <T> ApiResult<T> parseResponse(c0<g0> response, f.c.c.g0.a token)
            throws IOException {

        // This is declared outside the try so the catch block can still refer to the raw body.
        String responseBody = null;
        try {
            // 保存结果
            ApiResult<T> result = new ApiResult<>();
            // 解析状态
            if (response == null || response.a.f_4 != 200) {
                // 请求失败或系统错误
                ErrorDetail error = new ErrorDetail("INTERNAL_ERROR");
                // A null response or any status other than 200 yields an ERROR result without
                // reading the body.
                result.setType(ResultType.ERROR);
                result.setError(error);

                return result;

            } else {
                // 获取结果, 按响应声明的字符集解码
                g0 body = response.b;
                l.g_2 bodySource = body.k();
                try {
                    y contentType = body.f();
                    Charset charset;
                    // If there is no content type, or it names no charset, the default passed in
                    // is used.
                    if (contentType == null || (charset = contentType.a(i.q.c_2.a)) == null) {
                        charset = i.q.c_2.a;
                    }
                    responseBody = bodySource.y(k.j0.c_2.r(bodySource, charset));
                } catch (Throwable e) {
                    MediaSessionCompat.j(bodySource, e);
                    throw e;
                }
                MediaSessionCompat.j(bodySource, null);
            }
            // 解析结果
            t elements = jsonParser.b(responseBody).a();
            // type=SUCCESS, data
            ResultType type = ResultType.valueOf(elements.t("type").q());

            // ResultType.valueOf throws for an unknown type name. That exception leaves through
            // the catch block instead of becoming an ERROR result.
            result.setType(type);

            // 业务成功
            if (type == ResultType.SUCCESS) {
                // SUCCESS returns with only the type set; data is not read.
                return result;
            }

            // A MESSAGE result that carries data has it decoded as ResponseStatus into data, not
            // through setMessage.
            if (type == ResultType.MESSAGE && elements.u("data") != null) {
                result.setData(
                        gson.b(
                                elements.u("data"),
                                (new f.c.c.g0.a<ResponseStatus>() {}).type));
                return result;
            }
            // 按结果类型的序号返回结果
            switch (result.getType().ordinal()) {
                case 0:
                    result.setData(gson.b(elements.t("data"), token.type));
                    break;
                case 4:
                    result.setValidations(
                            gson.b(
                                    elements.u("data"),
                                    (new ValidationMapType()).type));
                    break;
                case 1:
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
            throw e;
        }
    }
}
