/*
 * Ties each data type to a category, a converter and a checker, all fixed in the enum constructor
 * and read through getters. STRING, COLOR and URL share the String singletons, and YEAR, MONTH and
 * INTEGER share the Integer singletons. Each of the date, Long, Boolean and Double types builds
 * its own converter and checker instances.
 */
package com.taldevia.datatype;

import com.taldevia.datatype.util.checker.DataChecker;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.datatype.util.converter.BooleanConverter;
import com.taldevia.datatype.util.converter.DataConverter;
import com.taldevia.datatype.util.converter.DateConverter;
import com.taldevia.datatype.util.converter.DoubleConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.LongConverter;
import com.taldevia.datatype.util.converter.StringConverter;

import java.util.Date;

/**
 * The type of a typed field: its category, the converter between its values and their text, and
 * the checker that compares its values. YEAR and MONTH are Integers, CHRONO is a duration in
 * milliseconds, DAY, TIME and TIMESTAMP are Dates.
 */
public enum DataType
{
    STRING(DataTypeCategory.STRING, StringConverter.getInstance(), StringChecker.getInstance()),
    COLOR(DataTypeCategory.STRING, StringConverter.getInstance(), StringChecker.getInstance()),
    URL(DataTypeCategory.STRING, StringConverter.getInstance(), StringChecker.getInstance()),
    YEAR(DataTypeCategory.NUMBER, IntegerConverter.getInstance(), IntegerChecker.getInstance()),
    MONTH(DataTypeCategory.NUMBER, IntegerConverter.getInstance(), IntegerChecker.getInstance()),
    /**
     * Each date type gets its own DateConverter holding its own pattern, and a plain DataChecker
     * that orders Dates by their natural order.
     */
    DAY(DataTypeCategory.DATE, new DateConverter("yyyy-MM-dd"), new DataChecker<Date>()),
    TIME(DataTypeCategory.DATE, new DateConverter("HH:mm:ss"), new DataChecker<Date>()),
    TIMESTAMP(DataTypeCategory.DATE, new DateConverter("yyyy-MM-dd HH:mm:ss"), new DataChecker<Date>()),
    /**
     * CHRONO and LONG build separate LongConverter and DataChecker instances, but both compare as
     * Long.
     */
    CHRONO(DataTypeCategory.NUMBER, new LongConverter(), new DataChecker<Long>()),
    /**
     * Boolean is Comparable, so this plain checker orders false before true.
     */
    BOOLEAN(DataTypeCategory.BOOLEAN, new BooleanConverter(), new DataChecker<Boolean>()),
    INTEGER(DataTypeCategory.NUMBER, IntegerConverter.getInstance(), IntegerChecker.getInstance()),
    DOUBLE(DataTypeCategory.NUMBER, new DoubleConverter(), new DataChecker<Double>()),
    LONG(DataTypeCategory.NUMBER, new LongConverter(), new DataChecker<Long>());

    private final DataTypeCategory category;
    /**
     * The wildcard types mean callers receive an untyped converter and checker, which is why
     * DataChecker offers generic methods that take Object.
     */
    private final DataConverter<?> converter;
    private final DataChecker<?> checker;

    private DataType(DataTypeCategory aCategory, DataConverter<?> aConverter, DataChecker<?> aChecker)
    {
        category = aCategory;
        converter = aConverter;
        checker = aChecker;
    }

    public DataTypeCategory getCategory()
    {
        return category;
    }

    public DataConverter<?> getConverter()
    {
        return converter;
    }

    public DataChecker<?> getChecker()
    {
        return checker;
    }
}
