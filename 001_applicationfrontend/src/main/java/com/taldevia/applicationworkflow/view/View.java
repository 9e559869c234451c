/*
 * A named view; Workflow.addView keys it by this name, so a view with the same name replaces the
 * earlier one.
 */
package com.taldevia.applicationworkflow.view;

import java.io.Serializable;

public class View implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public View(String aName)
    {
        name = aName;
    }

    public String getName()
    {
        return name;
    }
}
