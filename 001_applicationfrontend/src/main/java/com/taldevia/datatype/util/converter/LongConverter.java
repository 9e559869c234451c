/*
 * Parses trimmed text with Long.valueOf and throws NumberFormatException on anything else.
 */
package com.taldevia.datatype.util.converter;

public class LongConverter extends DataConverter<Long>
{
    private static final long serialVersionUID = 1L;

    @Override
    protected Long parse(String aValue)
    {
        return Long.valueOf(aValue.trim());
    }
}
