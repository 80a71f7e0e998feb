/*
 * Packs six order flags into one int bit field, each with its own mask, with a getter and setter
 * per flag. Equality is defined by the raw int. Instances are mutable, and copy wraps the same int
 * in a new object.
 */
package app.mobile.settings;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class OrderFlags implements Copyable, Serializable {

    public static final int BULK_MASK = 0x00000001;
    public static final int OPEN_MASK = 0x00000002;
    public static final int CLOSE_MASK = 0x00000004;
    public static final int CANCEL_MASK = 0x00000010;
    public static final int MODIFY_MASK = 0x00000020;
    public static final int URGENCY_MASK = 0x00000040;

    /**
     * For example, 0x12 has OPEN_MASK and CANCEL_MASK set, so isOpen and isCancel return true and
     * the other four getters return false.
     */
    private int value;

    public OrderFlags() {
        this.value = 0;
    }

    @Override
    public Object copy() {
        return new OrderFlags(this.value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    public OrderFlags(int value) {
        this.value = value;
    }

    public boolean isBulk() {
        return (this.value & BULK_MASK) != 0;
    }

    public boolean isCancel() {
        return (this.value & CANCEL_MASK) != 0;
    }

    public boolean isClose() {
        return (this.value & CLOSE_MASK) != 0;
    }

    public boolean isModify() {
        return (this.value & MODIFY_MASK) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof OrderFlags))
            return false;
        return this.value == ((OrderFlags) o).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    public boolean isOpen() {
        return (this.value & OPEN_MASK) != 0;
    }

    public boolean isUrgent() {
        return (this.value & URGENCY_MASK) != 0;
    }

    public void setBulk(boolean flag) {
        // Setting ORs the mask in and clearing ANDs with its complement, leaving other bits as
        // they are. For example, setBulk(true) on 0x12 gives 0x13, and setBulk(false) brings it
        // back to 0x12.
        this.value = flag ? this.value | BULK_MASK :
                            this.value & ~BULK_MASK;
    }

    public void setCancel(boolean flag) {
        this.value = flag ? this.value | CANCEL_MASK :
                            this.value & ~CANCEL_MASK;
    }

    public void setClose(boolean flag) {
        this.value = flag ? this.value | CLOSE_MASK :
                            this.value & ~CLOSE_MASK;
    }

    public void setModify(boolean flag) {
        this.value = flag ? this.value | MODIFY_MASK :
                            this.value & ~MODIFY_MASK;
    }

    public void setOpen(boolean flag) {
        this.value = flag ? this.value | OPEN_MASK :
                            this.value & ~OPEN_MASK;
    }

    public void setUrgent(boolean flag) {
        this.value = flag ? this.value | URGENCY_MASK :
                            this.value & ~URGENCY_MASK;
    }
}
