/*
 * A single shared integer converter held in INSTANCE; parse trims the text, so " 42 " gives 42,
 * and text that is not an integer throws NumberFormatException.
 */
package com.taldevia.datatype.util.converter;

public class IntegerConverter extends DataConverter<Integer>
{
    private static final long serialVersionUID = 1L;

    private static final IntegerConverter INSTANCE = new IntegerConverter();

    private IntegerConverter()
    {
    }

    public static IntegerConverter getInstance()
    {
        return INSTANCE;
    }

    @Override
    protected Integer parse(String aValue)
    {
        return Integer.valueOf(aValue.trim());
    }
}
