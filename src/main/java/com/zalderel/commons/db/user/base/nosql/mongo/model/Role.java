/*
 * Role grant on a user: a role name with a timestamp from which it applies and a timestamp at
 * which it expires.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

public class Role implements Comparable<Role> {

    private RoleName roleName;

    private long inEffectTimestamp;

    /**
     * Default expiry, used when no expiry is set explicitly.
     */
    private long expiryTimestamp = 2410000000000L;

    public RoleName getRoleName() {
        return roleName;
    }

    public void setRoleName(RoleName roleName) {
        this.roleName = roleName;
    }

    public long getInEffectTimestamp() {
        return inEffectTimestamp;
    }

    public void setInEffectTimestamp(long inEffectTimestamp) {
        this.inEffectTimestamp = inEffectTimestamp;
    }

    public long getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public void setExpiryTimestamp(long expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    /**
     * Orders roles by the text of their names, not by enum declaration order. For example, ADMIN
     * sorts before DEFAULT, which sorts before SELF. Both roles need a non-null name.
     */
    @Override
    public int compareTo(Role role) {
        return roleName.name().compareTo(role.getRoleName().name());
    }
}
