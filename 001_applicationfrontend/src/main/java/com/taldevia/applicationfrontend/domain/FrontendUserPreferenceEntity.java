/*
 * Preference entity named "UserPreference" that exposes its "preference" string and builds lists
 * or arrays of this type from JSON arrays.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.util.json.JSONWrapper;
import com.taldevia.lang.flutter.taldevia.annotation.DartName;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrontendUserPreferenceEntity extends FrontendEntity
{
    private static final long serialVersionUID = 1L;

    @DartName(name="fromJSON")
    public FrontendUserPreferenceEntity(JSONObject aJSON)
    {
        super(aJSON);
    }
    
    @DartName(name="fromData")
    public FrontendUserPreferenceEntity(FrontendEntity anEntity)
    {
        super("UserPreference");
        // Replaces the data object set by the super constructor with the given entity's data JSON.
        getJson().put("data", anEntity.getData().getJson());
    }

    public FrontendUserPreferenceEntity()
    {
        super("UserPreference");
    }

    @Override
    public FrontendUserPreferenceEntity copy()
    {
        // Deep copy through the JSON text that keeps the subtype.
        return new FrontendUserPreferenceEntity(new JSONObject(getJson().toString()));
    }
    
    public String getPreference() throws Exception
    {
        return getData().getString("preference");
    }
    
    /**
     * Returns null for a null or empty array rather than an empty list. Each element's JSON is
     * wrapped as a preference entity without checking its entity name.
     */
    public static List<? extends FrontendUserPreferenceEntity> getEntityList(JSONArray anArray)
    {
        JSONWrapper[] aWrappers = JSONWrapper.getWrapperArray(anArray);
        if (!CollectionUtil.isEmptyOrNull(aWrappers))
        {
            List<FrontendUserPreferenceEntity> aDatas = new ArrayList<>();

            for (int i = 0; i <= aWrappers.length - 1; i++)
            {
                JSONWrapper aWrapper = aWrappers[i];
                aDatas.add(new FrontendUserPreferenceEntity(aWrapper.getJson()));
            }
            return aDatas;
        }
        return null;
    }
    
    /**
     * Array form of getEntityList, with the same null result for empty input.
     */
    public static FrontendUserPreferenceEntity[] getEntityArray(JSONArray anArray)
    {
        JSONWrapper[] aWrappers = JSONWrapper.getWrapperArray(anArray);
        if (!CollectionUtil.isEmptyOrNull(aWrappers))
        {
            FrontendUserPreferenceEntity[] aDatas = new FrontendUserPreferenceEntity[aWrappers.length];

            for (int i = 0; i <= aWrappers.length - 1; i++)
            {
                JSONWrapper aWrapper = aWrappers[i];
                aDatas[i] = new FrontendUserPreferenceEntity(aWrapper.getJson());
            }
            return aDatas;
        }
        return null;
    }
}
