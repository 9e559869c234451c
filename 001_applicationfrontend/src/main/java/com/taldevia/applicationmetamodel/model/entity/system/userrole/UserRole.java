/*
 * The three user roles; no rank among them is encoded here.
 */
package com.taldevia.applicationmetamodel.model.entity.system.userrole;

public enum UserRole
{
    ADMIN, DESIGNER, USER
}
