package com.taldevia.lang.callback;

/**
 * Told when a call that returns nothing has completed.
 */
public interface VoidCallBack
{
    public abstract void call() throws Exception;
}
