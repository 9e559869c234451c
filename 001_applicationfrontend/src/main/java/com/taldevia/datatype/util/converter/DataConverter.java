package com.taldevia.datatype.util.converter;

import com.taldevia.util.string.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Turns the values of one data type into text and JSON and back. A null value, or an empty text,
 * goes through as null. In JSON, numbers and booleans are kept as such and other values as their
 * text; a null value removes the key. The generic methods take values of the type as Object.
 */
public abstract class DataConverter<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected abstract T parse(String aValue) throws Exception;

    protected String format(T aValue)
    {
        return aValue.toString();
    }

    public T parseFromString(String aValue) throws Exception
    {
        return StringUtil.isEmptyOrNull(aValue) ? null : parse(aValue);
    }

    public String formatAsString(T aValue)
    {
        return aValue == null ? null : format(aValue);
    }

    public Object genericParseFromString(String aValue) throws Exception
    {
        return parseFromString(aValue);
    }

    @SuppressWarnings("unchecked")
    public String genericFormatAsString(Object aValue)
    {
        return formatAsString((T) aValue);
    }

    public T parseFromJSON(JSONObject aJSON, String aKey) throws Exception
    {
        return aJSON.isNull(aKey) ? null : parseFromString(aJSON.get(aKey).toString());
    }

    public void genericFormatAsJSON(JSONObject aJSON, String aKey, Object aValue)
    {
        aJSON.put(aKey, aValue instanceof Number || aValue instanceof Boolean ? aValue : genericFormatAsString(aValue));
    }
}
