/*
 * Wraps a JSON object holding an entity name under "entity" and its field values under "data". It
 * offers helpers that read these and that build arrays of entities or ids from JSON arrays. The
 * model descriptor is looked up from the FrontEndModel singleton by that name on each call to
 * getDescriptor.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.json.JSONWrapper;
import com.taldevia.lang.flutter.taldevia.annotation.DartName;
import com.taldevia.util.collection.CollectionUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrontendEntity extends JSONWrapper
{
    private static final long serialVersionUID = 1L;

    public FrontendEntity(String anEntityName)
    {
        setString("entity", anEntityName);
        // Creates the "data" entry that getData reads.
        setObject("data");
    }
    
    @DartName(name = "fromJSON")
    public FrontendEntity(JSONObject aJSON)
    {
        super(aJSON);
    }

    public FrontendEntity copy()
    {
        // Serializes to text and parses it back, so the copy shares no JSON objects with this
        // entity.
        return new FrontendEntity(new JSONObject(getJson().toString())); //warning : json et data perdent leur référence réelle dans l'objet copié !!!
    }

    public FrontEndModelEntity getDescriptor() throws Exception
    {
        return FrontEndModel.getInstance().getEntity(getEntityName());
    }
    
    public String getEntityName()
    {
        return getString("entity");
    }
    
    public FrontendEntityData getData()
    {
        // A new FrontendEntityData is built around the data object on every call.
        return new FrontendEntityData(getObject("data"));
    }
    
    public Integer getEntityId()
    {
        return getData().getId();
    }
    
    public static FrontendEntity[] getEntityArray(JSONArray anArray)
    {
        JSONWrapper[] aWrappers = JSONWrapper.getWrapperArray(anArray);
        // A null or empty input gives null, not an empty array.
        if (!CollectionUtil.isEmptyOrNull(aWrappers))
        {
            FrontendEntity[] aDatas = new FrontendEntity[aWrappers.length];

            for (int i = 0; i <= aWrappers.length - 1; i++)
            {
                JSONWrapper aWrapper = aWrappers[i];
                aDatas[i] = new FrontendEntity(aWrapper.getJson());
            }
            return aDatas;
        }
        return null;
    }
    
    public static Integer[] getIdArray(JSONArray anArray) throws Exception
    {
        if (anArray != null && !anArray.isEmpty())
        {
            Integer[] anIds = new Integer[anArray.length()];

            for (int i = 0; i <= anArray.length() - 1; i++)
            {
                // Each element is converted from its string form, so an element 7 and an element
                // "7" both reach the converter as "7".
                anIds[i] = IntegerConverter.getInstance().parseFromString(anArray.get(i).toString());
            }
            return anIds;
        }
        return null;
    }
}
