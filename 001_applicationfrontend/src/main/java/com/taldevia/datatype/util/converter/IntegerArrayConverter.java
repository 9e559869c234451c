/*
 * A single shared converter between Integer arrays and comma-separated ids, created once in
 * INSTANCE.
 */
package com.taldevia.datatype.util.converter;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Id arrays as text are the ids separated by commas, such as "3,5".
 */
public class IntegerArrayConverter extends DataConverter<Integer[]>
{
    private static final long serialVersionUID = 1L;

    private static final IntegerArrayConverter INSTANCE = new IntegerArrayConverter();

    private IntegerArrayConverter()
    {
    }

    public static IntegerArrayConverter getInstance()
    {
        return INSTANCE;
    }

    @Override
    protected Integer[] parse(String aValue)
    {
        // Splits on commas and trims each part, so " 3, 5" gives {3, 5}; an empty part, as in
        // "3,,5", throws NumberFormatException.
        return Arrays.stream(aValue.split(",")).map(anId -> Integer.valueOf(anId.trim())).toArray(Integer[]::new);
    }

    @Override
    protected String format(Integer[] aValue)
    {
        // Joins with commas and no spaces, so {3, 5} gives "3,5"; a null element is written as
        // "null".
        return Arrays.stream(aValue).map(String::valueOf).collect(Collectors.joining(","));
    }
}
