/*
 * Parses trimmed text with Boolean.valueOf, so "TRUE" gives true and any other text gives false.
 */
package com.taldevia.datatype.util.converter;

public class BooleanConverter extends DataConverter<Boolean>
{
    private static final long serialVersionUID = 1L;

    @Override
    protected Boolean parse(String aValue)
    {
        return Boolean.valueOf(aValue.trim());
    }
}
