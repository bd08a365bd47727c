/*
 * Admin-specific profile type, currently identical to the shared profile.
 */
package com.zalderel.commons.db.user.admin.nosql.mongo.model;

import com.zalderel.commons.db.user.base.nosql.mongo.model.Profile;

public class AdminProfile extends Profile {

}
