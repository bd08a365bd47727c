/*
 * Base user document holding the account that the DAOs update via "userAccount" paths.
 */
package com.zalderel.commons.db.user.base.nosql.mongo.model;

import com.zalderel.commons.db.base.nosql.mongo.model.BaseObject;

public abstract class User extends BaseObject {

    protected Account userAccount;

    public Account getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(Account userAccount) {
        this.userAccount = userAccount;
    }
}
