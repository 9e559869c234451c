/*
 * Role entity named "UserRole" whose "role" data field is read as a UserRole enum. It adds checks
 * for three role values and builds lists or arrays of this type from JSON arrays.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.applicationmetamodel.model.entity.system.userrole.UserRole;
import com.taldevia.datatype.util.json.JSONWrapper;
import com.taldevia.lang.flutter.taldevia.annotation.DartName;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrontendUserRoleEntity extends FrontendEntity
{
    private static final long serialVersionUID = 1L;

    @DartName(name="fromJSON")
    public FrontendUserRoleEntity(JSONObject aJSON)
    {
        super(aJSON);
    }
    
    @DartName(name="fromData")
    public FrontendUserRoleEntity(FrontendEntity anEntity)
    {
        super("UserRole");
        // Replaces the data object set by the super constructor with the given entity's data JSON.
        getJson().put("data", anEntity.getData().getJson());
    }

    public FrontendUserRoleEntity()
    {
        super("UserRole");
    }

    @Override
    public FrontendUserRoleEntity copy()
    {
        // Deep copy through the JSON text that keeps the subtype.
        return new FrontendUserRoleEntity(new JSONObject(getJson().toString()));
    }
    
    public UserRole getRole() throws Exception
    {
        // The role is read from the data on every call, so the is* checks see the current value.
        return getData().getEnum("role", UserRole.class);
    }

    public boolean isAdmin() throws Exception
    {
        if (getRole() == UserRole.ADMIN)
        {
            return true;
        }
        return false;
    }

    public boolean isDesigner() throws Exception
    {
        if (getRole() == UserRole.DESIGNER)
        {
            return true;
        }
        return false;
    }

    public boolean isUser() throws Exception
    {
        // A missing role counts as a plain user: when getRole returns null, this is true while
        // isAdmin and isDesigner are false. getRole may be called twice here.
        if (getRole() == null || getRole() == UserRole.USER)
        {
            return true;
        }
        return false;
    }
    
    public static List<? extends FrontendUserRoleEntity> getEntityList(JSONArray anArray)
    {
        // Null or empty input gives null rather than an empty list; elements are wrapped without
        // checking their entity name.
        JSONWrapper[] aWrappers = JSONWrapper.getWrapperArray(anArray);
        if (!CollectionUtil.isEmptyOrNull(aWrappers))
        {
            List<FrontendUserRoleEntity> aDatas = new ArrayList<>();

            for (int i = 0; i <= aWrappers.length - 1; i++)
            {
                JSONWrapper aWrapper = aWrappers[i];
                aDatas.add(new FrontendUserRoleEntity(aWrapper.getJson()));
            }
            return aDatas;
        }
        return null;
    }
    
    public static FrontendUserRoleEntity[] getEntityArray(JSONArray anArray)
    {
        // Array form of getEntityList, with the same null result for empty input.
        JSONWrapper[] aWrappers = JSONWrapper.getWrapperArray(anArray);
        if (!CollectionUtil.isEmptyOrNull(aWrappers))
        {
            FrontendUserRoleEntity[] aDatas = new FrontendUserRoleEntity[aWrappers.length];

            for (int i = 0; i <= aWrappers.length - 1; i++)
            {
                JSONWrapper aWrapper = aWrappers[i];
                aDatas[i] = new FrontendUserRoleEntity(aWrapper.getJson());
            }
            return aDatas;
        }
        return null;
    }
}
