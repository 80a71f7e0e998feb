/*
 * Holds one offset with its long and short volumes, decoded in list order from proto messages and
 * duplicated by either copy or newCopy.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.util.text.Strings;
import app.client.impl.BaseModel;
import app.util.core.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PositionDetail extends BaseModel implements Serializable {
  public short offset;
  public long longVolume;
  public long shortVolume;

  /** Decodes a list of position detail messages. */
  public static List<PositionDetail> fromProtoList(List<TradingModelProtoV3.PositionDetail> list) {
    int size = ListUtils.size(list);
    // The result keeps the input order and is sized to the input; a size of zero yields an empty
    // list.
    List<PositionDetail> v = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      TradingModelProtoV3.PositionDetail detail = list.get(i);
      PositionDetail detail0 = new PositionDetail();
      detail0.longVolume = detail.getLongVolume();
      detail0.shortVolume = detail.getShortVolume();
      // The offset is cast to short, keeping only its low 16 bits.
      detail0.offset = (short) detail.getOffset();
      v.add(detail0);
    }
    return v;
  }

  @Override
  public PositionDetail copy() {
    PositionDetail c = new PositionDetail();
    c.longVolume = longVolume;
    c.shortVolume = shortVolume;
    c.offset = offset;
    return c;
  }

  @Override
  public BaseModel newCopy() {
    // Builds its own copy instead of calling copy, so a field added to one of the two methods must
    // be added to the other as well.
    PositionDetail c = new PositionDetail();
    c.longVolume = longVolume;
    c.shortVolume = shortVolume;
    c.offset = offset;
    return c;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }
}
