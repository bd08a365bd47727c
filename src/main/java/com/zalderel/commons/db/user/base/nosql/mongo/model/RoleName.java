/*
 * Role names a user can hold, used by Role.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

public enum RoleName {
    ADMIN, SELF, DEFAULT
}
