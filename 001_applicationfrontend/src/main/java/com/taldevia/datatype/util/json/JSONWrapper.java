package com.taldevia.datatype.util.json;

import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.converter.DateConverter;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed access to the values of one JSON object. The wrapper works on the very object it is given,
 * so changes made through it are seen by every holder of that object. A missing key, or a JSON
 * null, reads as null; setting null removes the key.
 */
public class JSONWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(/[^{}]*)\\}");

    private final JSONObject json;

    public JSONWrapper()
    {
        this(new JSONObject());
    }

    public JSONWrapper(JSONObject aJSON)
    {
        json = aJSON;
    }

    public JSONObject getJson()
    {
        return json;
    }

    public String getString(String aKey)
    {
        return json.optString(aKey, null);
    }

    public void setString(String aKey, String aValue)
    {
        json.put(aKey, aValue);
    }

    public Integer getInteger(String aKey)
    {
        return json.isNull(aKey) ? null : json.getInt(aKey);
    }

    public void setInteger(String aKey, Integer aValue)
    {
        json.put(aKey, aValue);
    }

    public Integer[] getIntegerArray(String aKey)
    {
        if (json.isNull(aKey))
        {
            return null;
        }
        JSONArray anArray = json.getJSONArray(aKey);
        Integer[] aValues = new Integer[anArray.length()];
        for (int i = 0; i < aValues.length; i++)
        {
            aValues[i] = anArray.isNull(i) ? null : anArray.getInt(i);
        }
        return aValues;
    }

    public void setIntegerArray(String aKey, Integer[] aValues)
    {
        json.put(aKey, aValues == null ? null : new JSONArray(aValues));
    }

    public Email getEmail(String aKey)
    {
        String aValue = getString(aKey);
        return aValue == null ? null : new Email(aValue);
    }

    public void setEmail(String aKey, Email aValue)
    {
        setString(aKey, aValue == null ? null : aValue.toString());
    }

    /**
     * Reads the value as the name of a constant of the enum class.
     */
    public <E extends Enum<E>> E getEnum(String aKey, Class<E> anEnumClass)
    {
        String aValue = getString(aKey);
        return aValue == null ? null : Enum.valueOf(anEnumClass, aValue);
    }

    /**
     * Dates are kept as text in the given SimpleDateFormat pattern.
     */
    public Date getDate(String aKey, String aPattern) throws Exception
    {
        return new DateConverter(aPattern).parseFromString(getString(aKey));
    }

    public void setDate(String aKey, Date aValue, String aPattern)
    {
        setString(aKey, new DateConverter(aPattern).formatAsString(aValue));
    }

    public JSONObject getObject(String aKey)
    {
        return json.optJSONObject(aKey);
    }

    /**
     * Puts a new empty object under the key.
     */
    public void setObject(String aKey)
    {
        json.put(aKey, new JSONObject());
    }

    @Override
    public String toString()
    {
        return json.toString();
    }

    /**
     * Wraps each object of the array; a null array gives null.
     */
    public static JSONWrapper[] getWrapperArray(JSONArray anArray)
    {
        if (anArray == null)
        {
            return null;
        }
        JSONWrapper[] aWrappers = new JSONWrapper[anArray.length()];
        for (int i = 0; i < aWrappers.length; i++)
        {
            aWrappers[i] = new JSONWrapper(anArray.getJSONObject(i));
        }
        return aWrappers;
    }

    /**
     * Fills a display pattern from the object. Each placeholder is a JSON pointer in braces, such as
     * "{/data/label}", and is replaced by the text of the value it points to, or by nothing where
     * there is none. Other text, braces included, is kept as it is.
     */
    public static String extractPattern(JSONObject aJSON, String aPattern)
    {
        Matcher aMatcher = PLACEHOLDER.matcher(aPattern);
        StringBuilder aBuffer = new StringBuilder();
        while (aMatcher.find())
        {
            Object aValue = aJSON.optQuery(aMatcher.group(1));
            aMatcher.appendReplacement(aBuffer, Matcher.quoteReplacement(aValue == null || JSONObject.NULL.equals(aValue) ? "" : aValue.toString()));
        }
        return aMatcher.appendTail(aBuffer).toString();
    }
}
