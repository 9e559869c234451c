/*
 * A model field that points to another entity, carrying a relation type and a destination that are
 * both fixed when the field is built.
 */
package com.taldevia.applicationmodel.model.field.relation;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

/**
 * A field holding the id of an entity of the destination entity, or for CHILD_MULTIPLE their ids.
 */
public class ModelFieldRelation extends ModelField
{
    private static final long serialVersionUID = 1L;

    public enum RelationType
    {
        FOREIGN, PARENT, CHILD_SINGLE, CHILD_MULTIPLE
    }

    private final RelationType relationType;
    private final ModelEntity destinationEntity;

    public ModelFieldRelation(ModelEntity anEntity, String aName, RelationType aRelationType, ModelEntity aDestinationEntity)
    {
        // super adds the field to its entity before relationType and destinationEntity are
        // assigned, so both are still null during that call.
        super(anEntity, aName);
        relationType = aRelationType;
        destinationEntity = aDestinationEntity;
    }

    public RelationType getRelationType()
    {
        return relationType;
    }

    public ModelEntity getDestinationEntity()
    {
        return destinationEntity;
    }
}
