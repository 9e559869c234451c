/*
 * A model field whose values have one fixed DataType, which carries the category, converter and
 * checker for them; the super constructor registers the field with its entity.
 */
package com.taldevia.applicationmodel.model.field.typed;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.datatype.DataType;

/**
 * A field holding a value of a data type.
 */
public class ModelFieldTyped extends ModelField
{
    private static final long serialVersionUID = 1L;

    private final DataType type;

    public ModelFieldTyped(ModelEntity anEntity, String aName, DataType aType)
    {
        super(anEntity, aName);
        type = aType;
    }

    public DataType getType()
    {
        return type;
    }
}
