package com.taldevia.lang.rest;

import com.taldevia.lang.callback.ReturnCallBack;

import java.io.Serializable;

/**
 * The result of a call. On the Java side every call completes before it returns, so a promise is
 * made already resolved: await gives its value at once and thenApply runs its callback at once.
 */
public class Promise<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final T value;

    private Promise(T aValue)
    {
        value = aValue;
    }

    public static <T> Promise<T> asyncReturn(T aValue)
    {
        return new Promise<T>(aValue);
    }

    public static <T> T await(Promise<T> aPromise)
    {
        return aPromise.value;
    }

    public <R> Promise<R> thenApply(ReturnCallBack<T, R> aCallBack) throws Exception
    {
        return new Promise<R>(aCallBack.call(value));
    }
}
