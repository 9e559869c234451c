/*
 * Keeps an entity as received alongside a working copy, so edits go to the copy and are detected
 * by comparing the two.
 */
package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.util.checker.StringChecker;

import java.io.Serializable;

public class FrontendEntityWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;
    private FrontendEntity initialEntity = null;
    protected FrontendEntity entity = null;
    
    protected FrontendEntityWrapper(FrontendEntity anEntity)
    {
        // The entity must be non-null, since reset copies it at once.
        reset(anEntity);
    }
    
    public Integer getId()
    {
        return getEntity().getData().getId();
    }
    
    /**
     * Example: with no id in the data and a default of -1, this returns -1.
     */
    public int getIdPrimitive(int aDefaultValue)
    {
        Integer aValue = getId();
        if(aValue != null)
        {
            return aValue.intValue();
        }
        return aDefaultValue;
    }

    public FrontendEntity getInitialEntity()
    {
        return initialEntity;
    }

    public FrontendEntity getEntity()
    {
        return entity;
    }

    public void reset(FrontendEntity anEntity)
    {
        initialEntity = anEntity;
        entity = initialEntity.copy();
    }

    public boolean hasModifications()
    {
        // Compares the string forms of both entities, so any change to the copy that alters its
        // text counts as a modification.
        return !StringChecker.getInstance().isEquals(initialEntity.toString(), entity.toString());
    }
}
