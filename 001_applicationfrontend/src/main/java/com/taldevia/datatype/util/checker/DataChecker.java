/*
 * Equality and every ordering test go through compare, so a subclass that overrides compare, as
 * the array checker does, changes all of them. contains and the null tests use toString and null
 * checks instead. The generic methods cast Object to T with no runtime check, so a value of the
 * wrong class fails only once compareTo or an overriding compare touches it.
 */
package com.taldevia.datatype.util.checker;

import java.io.Serializable;

/**
 * Compares the values of one data type, which are Comparable unless a subclass overrides compare.
 * A null value sorts first, contains nothing, and is neither lower nor upper than any value. The
 * generic methods take values of the type as Object.
 */
public class DataChecker<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    public boolean isEquals(T aValue1, T aValue2)
    {
        // Two nulls count as equal, and a null never equals a non-null value.
        return compare(aValue1, aValue2) == 0;
    }

    public boolean isNotEquals(T aValue1, T aValue2)
    {
        return !isEquals(aValue1, aValue2);
    }

    /**
     * Looks for aText in the value's text, case included.
     */
    public boolean contains(T aValue, String aText)
    {
        // Works on the value's text, so an Integer 12345 contains "234".
        return aValue != null && aValue.toString().contains(aText);
    }

    public boolean notContains(T aValue, String aText)
    {
        // A null value therefore always gives true here.
        return !contains(aValue, aText);
    }

    public boolean isNull(T aValue)
    {
        return aValue == null;
    }

    public boolean isNotNull(T aValue)
    {
        return aValue != null;
    }

    @SuppressWarnings("unchecked")
    public int compare(T aValue1, T aValue2)
    {
        if (aValue1 == null || aValue2 == null)
        {
            // Traces: (null, 5) gives 0 - 1 = -1; (5, null) gives 1; (null, null) gives 0.
            return (aValue1 == null ? 0 : 1) - (aValue2 == null ? 0 : 1);
        }
        // A value that is not Comparable throws ClassCastException here.
        return ((Comparable<T>) aValue1).compareTo(aValue2);
    }

    public boolean genericEquals(Object aValue1, Object aValue2)
    {
        return isEquals(cast(aValue1), cast(aValue2));
    }

    public boolean genericIsNotEquals(Object aValue1, Object aValue2)
    {
        return isNotEquals(cast(aValue1), cast(aValue2));
    }

    public boolean genericContains(Object aValue, String aText)
    {
        return contains(cast(aValue), aText);
    }

    public boolean genericNotContains(Object aValue, String aText)
    {
        return notContains(cast(aValue), aText);
    }

    public boolean genericIsNull(Object aValue)
    {
        return isNull(cast(aValue));
    }

    public boolean genericIsNotNull(Object aValue)
    {
        return isNotNull(cast(aValue));
    }

    public boolean genericIsUpper(Object aValue, Object aLimit)
    {
        // These checks drop nulls before compare is reached: genericIsLower(null, 5) is false even
        // though compare(null, 5) is -1.
        return aValue != null && aLimit != null && genericCompare(aValue, aLimit) > 0;
    }

    public boolean genericIsUpperOrEquals(Object aValue, Object aLimit)
    {
        return aValue != null && aLimit != null && genericCompare(aValue, aLimit) >= 0;
    }

    public boolean genericIsLower(Object aValue, Object aLimit)
    {
        return aValue != null && aLimit != null && genericCompare(aValue, aLimit) < 0;
    }

    public boolean genericIsLowerOrEquals(Object aValue, Object aLimit)
    {
        return aValue != null && aLimit != null && genericCompare(aValue, aLimit) <= 0;
    }

    public int genericCompare(Object aValue1, Object aValue2)
    {
        return compare(cast(aValue1), cast(aValue2));
    }

    @SuppressWarnings("unchecked")
    private T cast(Object aValue)
    {
        // The cast is erased at runtime, so this line itself never throws.
        return (T) aValue;
    }
}
