package com.taldevia.applicationmodel.model.entity;

import java.io.Serializable;

public class ModelEntityProperties implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final DisplayProperties displayProperties = new DisplayProperties();

    public DisplayProperties getDisplayProperties()
    {
        return displayProperties;
    }

    /**
     * How an entity is shown as text. The display pattern is filled from the entity's JSON; with
     * none, the entity shows its plain fields.
     */
    public static class DisplayProperties implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private String displayPattern = null;

        public String getDisplayPattern()
        {
            return displayPattern;
        }

        public void setDisplayPattern(String aDisplayPattern)
        {
            displayPattern = aDisplayPattern;
        }
    }
}
