package com.taldevia.applicationworkflow;

import com.taldevia.applicationworkflow.view.View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The application's views. The caller builds it, adds its views and sets it as the instance.
 */
public class Workflow implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static Workflow INSTANCE = null;

    private final Map<String, View> views = new HashMap<>();

    public static Workflow getInstance()
    {
        return INSTANCE;
    }

    public static void setInstance(Workflow aWorkflow)
    {
        INSTANCE = aWorkflow;
    }

    public void addView(View aView)
    {
        views.put(aView.getName(), aView);
    }

    /**
     * Null for a name that no view has.
     */
    public View getView(String aName)
    {
        return views.get(aName);
    }
}
