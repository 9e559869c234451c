package com.taldevia.applicationmodel.model.entity;

import com.taldevia.applicationmodel.model.field.ModelField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity of the model. Its fields add themselves when they are made; field names are looked up
 * ignoring case, and an unknown one gives null.
 */
public class ModelEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final Map<String, ModelField> fields = new LinkedHashMap<>();
    private final ModelEntityProperties properties = new ModelEntityProperties();

    public ModelEntity(String aName)
    {
        name = aName;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The key of the entity's label; it is the entity's name.
     */
    public String getFullName()
    {
        return name;
    }

    public void addField(ModelField aField)
    {
        fields.put(aField.getName().toLowerCase(), aField);
    }

    /**
     * In the order the fields were made.
     */
    public Collection<ModelField> getFields()
    {
        return fields.values();
    }

    public ModelField getField(String aName)
    {
        return fields.get(aName.toLowerCase());
    }

    /**
     * The names of the fields that are not generic, in the order the fields were made.
     */
    public Collection<String> getVisibleFieldNames()
    {
        List<String> aNames = new ArrayList<>();
        for (ModelField aField : fields.values())
        {
            if (!aField.getProperties().getModelProperties().isGeneric())
            {
                aNames.add(aField.getName());
            }
        }
        return aNames;
    }

    public ModelEntityProperties getProperties()
    {
        return properties;
    }
}
