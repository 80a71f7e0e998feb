/*
 * Describes the client device and turns it into a DeviceMessage for the wire. copy and newCopy
 * each give a new instance that holds the same five values.
 */
package app.client.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;

import app.client.impl.BaseModel;
import app.client.proto.DeviceMessage;
import app.util.text.Strings;

import java.io.Serializable;

public final class DeviceInfo extends BaseModel implements Serializable {
  public String deviceId;
  public String os;
  /**
   * A freshly built instance reports ANDROID until the field is changed. If it is set to null,
   * toProto leaves the type out.
   */
  public MobileType type = MobileType.ANDROID;
  public String vendor;
  public String model;

  @Override public String toString() {
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }

  @Override public BaseModel newCopy() {
    DeviceInfo o = copy();
    return o;
  }

  @Override public DeviceInfo copy() {
    DeviceInfo o = new DeviceInfo();
    o.deviceId = deviceId;
    o.os = os;
    o.type = type;
    o.vendor = vendor;
    o.model = model;
    return o;
  }

  /**
   * Generated protobuf setters throw NullPointerException on null, so each field is set only when
   * it is present and otherwise keeps the message default. The type is sent as one byte taken from
   * its value, so a value above 127 wraps around.
   */
  public DeviceMessage toProto() {
    DeviceMessage.Builder bld = DeviceMessage.newBuilder();
    if (null != deviceId) bld.setId(deviceId);
    if (null != os) bld.setOs(os);
    if (null != model) bld.setModel(model);
    if (null != vendor) bld.setVendor(vendor);
    if (null != type) bld.setType(type.getValue().byteValue());
    return bld.build();
  }
}
