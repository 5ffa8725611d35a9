package com.evlavel.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that end with a suffix, such as ".xml".
 */
public class ExtensionFilter implements FilenameFilter
{
    private String suffix = null;

    public ExtensionFilter(String suffix)
    {
        this.suffix = suffix;
    }

    public boolean accept(File dir, String name)
    {
        // The match is case-sensitive: with ".xml", "a.XML" is rejected.
        return name.endsWith(suffix);
    }
}
