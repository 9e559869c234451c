package com.taldevia.excel;

import java.util.Map;

/**
 * One line read from a sheet: a text per column, null for an empty cell.
 */
public class ExcelLineImport
{
    private final Map<ExcelColumn, String> values;

    public ExcelLineImport(Map<ExcelColumn, String> someValues)
    {
        values = someValues;
    }

    /**
     * Null for a null column too.
     */
    public String getFormatedValue(ExcelColumn aColumn)
    {
        return values.get(aColumn);
    }
}
