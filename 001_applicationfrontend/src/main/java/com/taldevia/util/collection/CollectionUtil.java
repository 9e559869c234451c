/*
 * Static emptiness tests for lists, maps and arrays; each returns true for null or for no
 * elements.
 */
package com.taldevia.util.collection;

import java.util.List;
import java.util.Map;

public final class CollectionUtil
{
    private CollectionUtil()
    {
    }

    public static boolean isEmptyOrNull(List<?> aList)
    {
        return aList == null || aList.isEmpty();
    }

    public static boolean isEmptyOrNull(Map<?, ?> aMap)
    {
        return aMap == null || aMap.isEmpty();
    }

    public static boolean isEmptyOrNull(Object[] anArray)
    {
        // An array holding only null elements still counts as not empty.
        return anArray == null || anArray.length == 0;
    }
}
