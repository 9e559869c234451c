/*
 * Parses trimmed text with Double.valueOf, so " 2.5 " gives 2.5; text that is not a number throws
 * NumberFormatException.
 */
package com.taldevia.datatype.util.converter;

public class DoubleConverter extends DataConverter<Double>
{
    private static final long serialVersionUID = 1L;

    @Override
    protected Double parse(String aValue)
    {
        return Double.valueOf(aValue.trim());
    }
}
