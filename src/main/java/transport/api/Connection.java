package transport.api;

/**
 * 连接.
 *
 */

public interface Connection<T> {
    /**
     * 监听器.
     *
     * @param <T> 消息类型
     */
    interface Listener<T> {
    }

    /**
     * 连接状态.
     *
     */
    enum State {
        /**
         * New connections start as DISCONNECTED, and the status reference holds one of these
         * values.
         */
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED;
    }
}
