package com.taldevia.excel;

/**
 * A column of an exported or imported sheet, named by the header text. A column that is not
 * nullable refuses an empty cell on import. The key flag and the comment are part of the
 * framework's column description; the exporter and the importer do not read them.
 */
public class ExcelColumn
{
    private final String name;
    private final boolean nullable;

    public ExcelColumn(String aName, boolean isNullable, boolean isKey, String aComment)
    {
        name = aName;
        nullable = isNullable;
    }

    public String getName()
    {
        return name;
    }

    public boolean isNullable()
    {
        return nullable;
    }
}
