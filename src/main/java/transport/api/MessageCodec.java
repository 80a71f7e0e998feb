package transport.api;

/**
 * 消息编解码.
 */

public interface MessageCodec<T> {
}
