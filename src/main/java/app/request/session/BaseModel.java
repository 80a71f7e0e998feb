/*
 * Base for session models. It keeps the record, version, create and update identities, timestamp,
 * payment status and an attribute map in volatile fields. At construction each instance gets an
 * identity from IdSequence, and equals and hashCode use only that identity. copyModel builds a
 * copy by reflection, copies the shared fields through copyFields, then hands the new instance to
 * onCopied, which subclasses must override because the base version throws. copyValue, copyMap,
 * copyLinkedMap and copyList help onCopied either copy elements deeply through Copyable.copy or
 * share them.
 */
package app.request.session;

import android.os.Bundle;
import app.chart.model2.Copyable;
import app.ids.IdSequence;
import app.session.model.Model;
import app.session.model.Record;
import app.state.PaymentState;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseModel implements Model {

    public volatile Record record;
    public volatile long version;
    public volatile Record.RecordIdentity createState;
    public volatile Record.RecordIdentity updateState;
    public volatile Long timestamp;
    /**
     * New models start as PENDING until setStatus or copyFields changes it.
     */
    public volatile PaymentState status =
            PaymentState.PENDING;
    /**
     * This is the only input to equals and hashCode; copyFields carries it over, so a copy equals
     * its source.
     */
    public volatile long creationTime;
    public volatile Map<String, Object> attributes;

    public BaseModel() {
        this.attributes = MapUtils.newConcurrentHashMap(2);
        // A fresh value is drawn on every construction; the instance that copyModel creates by
        // reflection gets one here, which copyFields then overwrites with the source's.
        this.creationTime = IdSequence.INSTANCE.nextId();
    }

    /**
     * Copies the shared state of {@code source} into {@code dest}.
     */
    public static void copyFields(
            BaseModel source,
            BaseModel dest) {
        // The record is shared by reference. Only the attribute map gets a new container, so
        // adding or removing attributes on dest leaves source's map unchanged, while the values
        // themselves stay shared.
        dest.record = source.record;
        dest.attributes = new ConcurrentHashMap<String, Object>(source.attributes);
        dest.createState = source.createState;
        dest.updateState = source.updateState;
        dest.status = source.status;
        dest.creationTime = source.creationTime;
        dest.version = source.version;
        dest.timestamp = source.timestamp;
    }

    public void onCopied(Model target) {
        // copyModel calls this on the source with the fresh copy, so any subclass that is copied
        // must override it, or copy() fails with this exception.
        throw new CheckException("must be implemented by derived classes");
    }

    public final <T extends Copyable<T>> T copyValue(
            T value,
            boolean deep
    ) {
        if (value == null) {
            return null;
        }

        // With deep false the same instance is returned, so the source and the copy share it.
        if (deep) {
            return value.copy();
        } else {
            return value;
        }
    }

    public final <K, V extends Copyable<V>> Map<K, V> copyMap(
            Map<K, V> map,
            boolean deep
    ) {
        if (map == null) {
            return null;
        }
        Map<K, V> ret;
        // A ConcurrentHashMap source gets a concurrent copy; any other map becomes whatever
        // MapUtils.newHashMap builds. Use copyLinkedMap when insertion order must survive.
        if (map instanceof ConcurrentHashMap) {
            ret = MapUtils.newConcurrentHashMap(map.size());
        } else {
            ret = MapUtils.newHashMap(map.size());
        }
        for (Map.Entry<K, V> e : map.entrySet()) {
            ret.put(e.getKey(), copyValue(e.getValue(), deep));
        }
        return ret;
    }

    public final <K, V extends Copyable<V>> LinkedHashMap<K, V> copyLinkedMap(
            LinkedHashMap<K, V> map,
            boolean deep
    ) {
        if (map == null) {
            return null;
        }
        LinkedHashMap<K, V> ret =
                MapUtils.newLinkedHashMap(map.size());
        for (Map.Entry<K, V> e : map.entrySet()) {
            ret.put(e.getKey(), copyValue(e.getValue(), deep));
        }
        return ret;
    }

    public final <T extends Copyable<T>> List<T> copyList(
            List<T> list,
            boolean deep
    ) {
        if (list == null) {
            return null;
        }
        // The result is always a new ArrayList sized to the source, and null elements stay null in
        // the copy.
        final int n = list.size();
        List<T> ret = new ArrayList<T>(n);
        for (int i = 0; i < n; i++) {
            ret.add(copyValue(list.get(i), deep));
        }
        return ret;
    }

    public Model copyModel() {
        BaseModel ret;
        try {
            // The runtime class needs an accessible no-argument constructor. Any failure,
            // including one thrown inside that constructor, is rethrown as CheckException with
            // this model in the message.
            ret = (BaseModel) getClass().newInstance();
        } catch (Throwable t) {
            throw new CheckException("failed to instantiate: " + this, t);
        }
        copyFields(this, ret);
        onCopied(ret);
        return ret;
    }

    @Override
    public Bundle getArguments() {
        return null;
    }

    @Override
    public long getVersion() {
        return this.version;
    }

    @Override
    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public PaymentState getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(PaymentState status) {
        this.status = status;
    }

    @Override
    public Record getRecord() {
        return this.record;
    }

    @Override
    public void setRecord(Record record) {
        this.record = record;
    }

    @Override
    public void setCreateState(Record.RecordIdentity createState) {
        this.createState = createState;
    }

    @Override
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setUpdateState(Record.RecordIdentity updateState) {
        this.updateState = updateState;
    }

    @Override
    public Model copy() {
        return copyModel();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit identity into 32 bits by xoring its two halves: 0x100000002 gives 1 ^ 2
        // = 3.
        long f = this.creationTime;
        return (int) (f ^ (f >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BaseModel)) {
            return false;
        }
        BaseModel o = (BaseModel) obj;
        // Any two BaseModel instances, even of different subclasses, are equal when their
        // creationTime matches; no other field is compared.
        return this.creationTime == o.creationTime;
    }

    @Override
    public String toString() {
        // Always prints the simple class name followed by empty brackets.
        return getClass().getSimpleName() + "[" + "]";
    }
}
