/*
 * Groups a field's settings into a model part and a database part. Each part is a final field
 * created along with the properties object, so the getters never return null, and edits through
 * them change this field's own settings.
 */
package com.taldevia.applicationmodel.model.field;

import java.io.Serializable;

public class ModelFieldProperties implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ModelProperties modelProperties = new ModelProperties();
    private final DatabaseProperties databaseProperties = new DatabaseProperties();

    public ModelProperties getModelProperties()
    {
        return modelProperties;
    }

    public DatabaseProperties getDatabaseProperties()
    {
        return databaseProperties;
    }

    /**
     * A generic field is one the framework gives every entity; it is neither shown nor visible.
     */
    public static class ModelProperties implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * False by default, so a new field is listed by ModelEntity.getVisibleFieldNames until it
         * is set generic.
         */
        private boolean generic = false;

        public boolean isGeneric()
        {
            return generic;
        }

        public void setGeneric(boolean isGeneric)
        {
            generic = isGeneric;
        }
    }

    public static class DatabaseProperties implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Defaults to true, so a new field allows null until setNullable(false) is called.
         */
        private boolean nullable = true;

        public boolean isNullable()
        {
            return nullable;
        }

        public void setNullable(boolean isNullable)
        {
            nullable = isNullable;
        }
    }
}
