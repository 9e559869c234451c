package com.taldevia.excel;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes data to an .xlsx file: a subclass declares its columns and fills the content lines in
 * exportData.
 */
public abstract class ExcelDataExporter<T>
{
    private final String exportName;
    private final String filePath;
    private final Map<String, ExcelColumn> columns = new LinkedHashMap<>();
    private final ExcelContentExport content = new ExcelContentExport();

    protected ExcelDataExporter(String anExportName, String aFilePath)
    {
        exportName = anExportName;
        filePath = aFilePath;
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

    public ExcelContentExport getContent()
    {
        return content;
    }

    protected abstract void exportData(T aData) throws Exception;

    /**
     * Runs exportData, then writes one sheet named after the export: a header line of the column
     * names in the order they were added, then one line per content line.
     */
    public void export(T aData) throws Exception
    {
        exportData(aData);

        try (XSSFWorkbook aWorkbook = new XSSFWorkbook(); OutputStream anOutput = new FileOutputStream(filePath))
        {
            XSSFSheet aSheet = aWorkbook.createSheet(exportName);
            List<String> aNames = new ArrayList<>(columns.keySet());
            XSSFRow aHeader = aSheet.createRow(0);
            for (int i = 0; i < aNames.size(); i++)
            {
                aHeader.createCell(i).setCellValue(aNames.get(i));
            }
            for (Map<String, String> aLine : content.getLines())
            {
                XSSFRow aRow = aSheet.createRow(aSheet.getLastRowNum() + 1);
                for (int i = 0; i < aNames.size(); i++)
                {
                    aRow.createCell(i).setCellValue(aLine.get(aNames.get(i)));
                }
            }
            aWorkbook.write(anOutput);
        }
    }
}
