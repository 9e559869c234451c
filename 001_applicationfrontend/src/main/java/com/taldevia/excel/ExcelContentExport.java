package com.taldevia.excel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lines an exporter writes, each a text per column name. Values go to the last line added.
 */
public class ExcelContentExport
{
    private final List<Map<String, String>> lines = new ArrayList<>();

    public void addLine()
    {
        lines.add(new HashMap<>());
    }

    /**
     * The comment is part of the framework's cell description; the exporter does not write it.
     */
    public void setValue(String aColumnName, String aValue, String aComment)
    {
        lines.get(lines.size() - 1).put(aColumnName, aValue);
    }

    public List<Map<String, String>> getLines()
    {
        return lines;
    }
}
