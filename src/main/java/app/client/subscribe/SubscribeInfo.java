/*
 * Keeps the result code of a subscribe reply together with its subscription id. It is an Entity
 * whose copy and newCopy both return a new instance with the same two values.
 */
package app.client.subscribe;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.util.text.Strings;

import java.io.Serializable;

public class SubscribeInfo extends Entity implements Serializable {
  public SystemServiceProtoV3.SubscribeResponse.Result result;
  public String subscriptionId;

  @Override public BaseModel copy() {
    SubscribeInfo o = new SubscribeInfo();
    o.subscriptionId = subscriptionId;
    o.result = result;
    return o;
  }

  @Override public BaseModel newCopy() {
    SubscribeInfo o = new SubscribeInfo();
    o.subscriptionId = subscriptionId;
    o.result = result;
    return o;
  }

  /**
   * The text is built from the class name alone, so the id and the result never show in it.
   */
  @Override public String toString() {
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }
}
