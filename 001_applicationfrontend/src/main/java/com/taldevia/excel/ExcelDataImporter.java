package com.taldevia.excel;

import com.taldevia.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * Reads an .xlsx sheet: a subclass declares its columns and turns the content lines into its
 * result in importData.
 */
public abstract class ExcelDataImporter<T>
{
    private final String importName;
    private final XSSFSheet sheet;
    private final boolean hasHeader;
    private final Map<String, ExcelColumn> columns = new LinkedHashMap<>();
    private final List<ExcelLineImport> content = new ArrayList<>();

    /**
     * With a header, the sheet's first line names the columns; without one, the columns are read
     * in the order they are added.
     */
    protected ExcelDataImporter(String anImportName, XSSFSheet aSheet, boolean hasHeader)
    {
        importName = anImportName;
        sheet = aSheet;
        this.hasHeader = hasHeader;
    }

    public void addColumn(ExcelColumn aColumn)
    {
        columns.put(aColumn.getName(), aColumn);
    }

    /**
     * Null for a name that no column has.
     */
    public ExcelColumn getColumn(String aName)
    {
        return columns.get(aName);
    }

    public List<ExcelLineImport> getContent()
    {
        return content;
    }

    protected abstract T importData() throws Exception;

    /**
     * Reads the sheet's lines, the cells as they are shown, then returns importData's result. An
     * empty cell, or a column missing from the header, reads as null, and throws where the column
     * is not nullable.
     */
    public T load() throws Exception
    {
        DataFormatter aFormatter = new DataFormatter();
        Map<String, Integer> aHeader = new HashMap<>();
        if (hasHeader && sheet.getRow(0) != null)
        {
            for (Cell aCell : sheet.getRow(0))
            {
                aHeader.put(aFormatter.formatCellValue(aCell), aCell.getColumnIndex());
            }
        }
        Map<ExcelColumn, Integer> aPositions = new HashMap<>();
        for (ExcelColumn aColumn : columns.values())
        {
            aPositions.put(aColumn, hasHeader ? aHeader.getOrDefault(aColumn.getName(), -1) : aPositions.size());
        }

        content.clear();
        for (int aRowIndex = hasHeader ? 1 : 0; aRowIndex <= sheet.getLastRowNum(); aRowIndex++)
        {
            Row aRow = sheet.getRow(aRowIndex);
            Map<ExcelColumn, String> aValues = new HashMap<>();
            for (ExcelColumn aColumn : columns.values())
            {
                int aPosition = aPositions.get(aColumn);
                String aValue = aRow == null || aPosition < 0 ? null : aFormatter.formatCellValue(aRow.getCell(aPosition));
                if (StringUtil.isEmptyOrNull(aValue))
                {
                    if (!aColumn.isNullable())
                    {
                        throw new Exception("Import(" + importName + ") line(" + (aRowIndex + 1) + ") column(" + aColumn.getName() + ") must not be empty");
                    }
                    aValue = null;
                }
                aValues.put(aColumn, aValue);
            }
            content.add(new ExcelLineImport(aValues));
        }
        return importData();
    }
}
