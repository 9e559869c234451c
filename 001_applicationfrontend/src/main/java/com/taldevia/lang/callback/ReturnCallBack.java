package com.taldevia.lang.callback;

/**
 * Receives the value of a completed call and returns a value made from it.
 */
public interface ReturnCallBack<T, R>
{
    public abstract R call(T aValue) throws Exception;
}
