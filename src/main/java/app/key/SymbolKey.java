/*
 * Identifies a symbol inside a scope and builds its protobuf form. The company and group ids are
 * copied from a GroupScope, and the same rule applies: a non-zero groupId is sent instead of
 * companyId. symbolId is always sent, and equals and hashCode cover all three fields.
 */
package app.key;

import app.proto.key.SymbolKeyProto;

public final class SymbolKey {

    public byte companyId;
    public short groupId;
    public short symbolId;

    /**
     * The ids are copied as primitives, so later changes to the scope do not reach the key; a null
     * scope throws NullPointerException.
     */
    public static final SymbolKey of(GroupScope scope, short symbolId) {
        SymbolKey $this = new SymbolKey();
        $this.companyId = scope.companyId;
        $this.groupId = scope.groupId;
        $this.symbolId = symbolId;
        return $this;
    }

    private SymbolKey() {}

    public final SymbolKeyProto toProto() {
        // symbolId is set before the branch, so it is present even when it is 0.
        SymbolKeyProto.Builder builder = SymbolKeyProto.newBuilder().setSymbolId(symbolId);
        if (groupId != 0) {
            builder.setGroupId(groupId);
        } else {
            builder.setCompanyId(companyId);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SymbolKey)) {
            return false;
        }
        SymbolKey other = (SymbolKey) obj;
        if (groupId != other.groupId) {
            return false;
        }
        if (symbolId != other.symbolId) {
            return false;
        }
        if (companyId != other.companyId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: groupId 2, symbolId 5, companyId 0 gives 17, then 631, then 23352, and finally
        // 864024.
        final int prime = 37;
        int result = 17;
        result = prime * result + groupId;
        result = prime * result + symbolId;
        result = prime * result + companyId;
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }
}
