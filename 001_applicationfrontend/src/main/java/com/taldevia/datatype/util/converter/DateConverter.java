/*
 * Converts dates to and from text in the SimpleDateFormat pattern given at construction. Each
 * parse and format builds its own SimpleDateFormat, so calls share no formatter state, and parsing
 * trims the text first.
 */
package com.taldevia.datatype.util.converter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as text in one pattern of SimpleDateFormat, such as "yyyy-MM-dd".
 */
public class DateConverter extends DataConverter<Date>
{
    private static final long serialVersionUID = 1L;

    private final String pattern;

    public DateConverter(String aPattern)
    {
        pattern = aPattern;
    }

    @Override
    protected Date parse(String aValue) throws Exception
    {
        // Text that does not fit the pattern throws ParseException.
        return new SimpleDateFormat(pattern).parse(aValue.trim());
    }

    @Override
    protected String format(Date aValue)
    {
        return new SimpleDateFormat(pattern).format(aValue);
    }
}
