/*
 * Two-value gender marker for user data.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

public enum Gender {
    M, F
}
