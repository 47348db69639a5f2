package com.melnofen.stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One of the stand-in's data files: tab-separated rows under a header line of column names;
 * lines starting with # are comments.
 */
public class DataFile
{
    private final List<Map<String, String>> _rows = new ArrayList<Map<String, String>>();

    DataFile(File file) throws IOException
    {
        String[] columns = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
        {
            if (line.trim().isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (columns == null)
            {
                columns = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (int i = 0; i < columns.length; i++)
            {
                row.put(columns[i], i < cells.length ? cells[i] : "");
            }
            _rows.add(row);
        }
    }

    public List<Map<String, String>> rows()
    {
        return _rows;
    }

    public List<Map<String, String>> where(Predicate<Map<String, String>> test)
    {
        List<Map<String, String>> matching = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : _rows)
        {
            if (test.test(row))
            {
                matching.add(row);
            }
        }
        return matching;
    }
}
