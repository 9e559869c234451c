package com.taldevia.applicationmodel.model.field;

import com.taldevia.applicationmodel.model.entity.ModelEntity;

import java.io.Serializable;

/**
 * A field of a model entity. Making a field adds it to its entity.
 */
public abstract class ModelField implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ModelEntity entity;
    private final String name;
    private final ModelFieldProperties properties = new ModelFieldProperties();

    protected ModelField(ModelEntity anEntity, String aName)
    {
        entity = anEntity;
        name = aName;
        anEntity.addField(this);
    }

    public ModelEntity getEntity()
    {
        return entity;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The key of the field's label: the entity's full name, a dot, and the field's name.
     */
    public String getFullName()
    {
        return entity.getFullName() + "." + name;
    }

    public ModelFieldProperties getProperties()
    {
        return properties;
    }
}
