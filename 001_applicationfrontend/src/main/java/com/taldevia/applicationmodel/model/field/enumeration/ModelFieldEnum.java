package com.taldevia.applicationmodel.model.field.enumeration;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

/**
 * A field holding one constant of an enumeration, kept as its String name.
 */
public class ModelFieldEnum extends ModelField
{
    private static final long serialVersionUID = 1L;

    public ModelFieldEnum(ModelEntity anEntity, String aName)
    {
        super(anEntity, aName);
    }
}
