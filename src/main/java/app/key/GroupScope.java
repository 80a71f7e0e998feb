/*
 * Identifies a scope as either a company or a group and converts it to its protobuf form. Each
 * factory sets one id and leaves the other at zero; toProto sends groupId when it is non-zero and
 * companyId otherwise. equals and hashCode compare both ids, which lets ClientCache use a scope as
 * a map key.
 */
package app.key;

import app.proto.key.GroupScopeProto;

/** 作用域: groupId 非零时按集团, 否则按公司 */
public final class GroupScope {

    /**
     * The fields are public and mutable; changing one while the scope is a key in ClientCache's
     * map moves its hash and loses the entry.
     */
    public byte companyId;
    public short groupId;

    private GroupScope() {}

    public static GroupScope ofCompany(byte companyId) {
        GroupScope $this = new GroupScope();
        $this.companyId = companyId;
        return $this;
    }

    public static GroupScope ofGroup(short groupId) {
        GroupScope $this = new GroupScope();
        $this.groupId = groupId;
        return $this;
    }

    public final GroupScopeProto toProto() {
        GroupScopeProto.Builder builder = GroupScopeProto.newBuilder();
        // ofGroup((short) 0) gives the same proto as ofCompany((byte) 0): both send companyId 0.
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
        if (!(obj instanceof GroupScope)) {
            return false;
        }
        GroupScope other = (GroupScope) obj;
        if (groupId != other.groupId) {
            return false;
        }
        if (companyId != other.companyId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: ofCompany(3) gives 37 * (37 * 17 + 3) + 0 = 37 * 632 = 23384.
        final int prime = 37;
        int result = 17;
        result = prime * result + companyId;
        result = prime * result + groupId;
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }
}
