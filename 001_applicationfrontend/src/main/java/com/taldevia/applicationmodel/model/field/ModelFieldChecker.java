/*
 * Static tests that classify a ModelField by its Java subclass and, for relation fields, by
 * RelationType. A null field gives false for every test, since instanceof is false for null.
 */
package com.taldevia.applicationmodel.model.field;

import com.taldevia.applicationmodel.model.field.enumeration.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation.RelationType;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

/**
 * Tells the kind of a field.
 */
public final class ModelFieldChecker
{
    /**
     * The private constructor keeps this a holder of static methods that cannot be instantiated.
     */
    private ModelFieldChecker()
    {
    }

    public static boolean isFieldEnum(ModelField aField)
    {
        return aField instanceof ModelFieldEnum;
    }

    public static boolean isFieldTyped(ModelField aField)
    {
        return aField instanceof ModelFieldTyped;
    }

    public static boolean isFieldRelation(ModelField aField)
    {
        return aField instanceof ModelFieldRelation;
    }

    public static boolean isFieldForeign(ModelField aField)
    {
        return isRelation(aField, RelationType.FOREIGN);
    }

    public static boolean isFieldParent(ModelField aField)
    {
        return isRelation(aField, RelationType.PARENT);
    }

    public static boolean isFieldChildSingle(ModelField aField)
    {
        return isRelation(aField, RelationType.CHILD_SINGLE);
    }

    public static boolean isFieldChildMultiple(ModelField aField)
    {
        return isRelation(aField, RelationType.CHILD_MULTIPLE);
    }

    private static boolean isRelation(ModelField aField, RelationType aRelationType)
    {
        // The instanceof test runs first, so the cast cannot fail. For a FOREIGN field,
        // isFieldForeign is true while isFieldParent and both child tests are false.
        return isFieldRelation(aField) && ((ModelFieldRelation) aField).getRelationType() == aRelationType;
    }
}
