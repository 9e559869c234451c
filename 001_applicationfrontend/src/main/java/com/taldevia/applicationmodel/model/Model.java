package com.taldevia.applicationmodel.model;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application's entities. The caller builds it, adds its entities and sets it as the instance.
 * Entity names are looked up ignoring case.
 */
public class Model implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static Model INSTANCE = null;

    private final Map<String, ModelEntity> entities = new LinkedHashMap<>();

    public static Model getInstance()
    {
        return INSTANCE;
    }

    public static void setInstance(Model aModel)
    {
        INSTANCE = aModel;
    }

    /**
     * Keyed by the lower-cased entity name, in the order the entities were added.
     */
    public Map<String, ModelEntity> getEntities()
    {
        return entities;
    }

    public void addEntity(ModelEntity anEntity)
    {
        entities.put(anEntity.getName().toLowerCase(), anEntity);
    }

    /**
     * The name of the entity that a relation field of an entity points to.
     */
    public String getDestinationEntityName(String anEntityName, String aFieldName)
    {
        return getRelation(anEntityName, aFieldName).getDestinationEntity().getName();
    }

    /**
     * The name of the parent field of a child field's destination that points back to the entity.
     */
    public String getChildToParentFieldName(String anEntityName, String aChildFieldName) throws Exception
    {
        ModelFieldRelation aChildField = getRelation(anEntityName, aChildFieldName);
        for (ModelField aField : aChildField.getDestinationEntity().getFields())
        {
            if (ModelFieldChecker.isFieldParent(aField) && ((ModelFieldRelation) aField).getDestinationEntity() == aChildField.getEntity())
            {
                return aField.getName();
            }
        }
        throw new Exception("No parent field of entity(" + aChildField.getDestinationEntity().getName() + ") points back to entity(" + anEntityName + ")");
    }

    private ModelFieldRelation getRelation(String anEntityName, String aFieldName)
    {
        return (ModelFieldRelation) entities.get(anEntityName.toLowerCase()).getField(aFieldName);
    }
}
