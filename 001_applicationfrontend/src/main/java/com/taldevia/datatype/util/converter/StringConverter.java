/*
 * A single shared converter that passes text through as it is, without trimming; the base class's
 * parseFromString still turns empty text into null.
 */
package com.taldevia.datatype.util.converter;

public class StringConverter extends DataConverter<String>
{
    private static final long serialVersionUID = 1L;

    private static final StringConverter INSTANCE = new StringConverter();

    private StringConverter()
    {
    }

    public static StringConverter getInstance()
    {
        return INSTANCE;
    }

    @Override
    protected String parse(String aValue)
    {
        return aValue;
    }
}
