/*
 * User entity named "user", with typed accessors over the login, password and name fields of its
 * data.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.email.Email;
import com.taldevia.lang.flutter.taldevia.annotation.DartName;

import org.json.JSONObject;

public class FrontendUserEntity extends FrontendEntity
{
    private static final long serialVersionUID = 1L;

    @DartName(name="fromJSON")
    public FrontendUserEntity(JSONObject aJSON)
    {
        super(aJSON);
    }
    
    @DartName(name="fromData")
    public FrontendUserEntity(FrontendEntity anEntity)
    {
        super("user");
        // Replaces the data object created by super("user") with the data JSON of the given
        // entity, whatever that entity's own name.
        getJson().put("data", anEntity.getData().getJson());
    }

    public FrontendUserEntity()
    {
        super("user");
    }

    @Override
    public FrontendUserEntity copy()
    {
        // Overridden so a copy keeps the subtype; the JSON is deep-copied through its text as in
        // FrontendEntity.
        return new FrontendUserEntity(new JSONObject(getJson().toString()));
    }

    public Email getUserLogin()
    {
        return getData().getEmail("login");
    }
    
    public void setUserLogin(Email aLogin)
    {
        getData().setEmail("login", aLogin);
    }
    
    public String getUserPassword()
    {
        return getData().getString("password");
    }
    
    public void setUserPassword(String aPassword)
    {
        getData().setString("password", aPassword);
    }
    
    public String getUserFirstName()
    {
        // The key read is "firstname", all lower case, and "lastname" below likewise.
        return getData().getString("firstName".toLowerCase());
    }
    
    public String getUserLastName()
    {
        return getData().getString("lastName".toLowerCase());
    }
}
