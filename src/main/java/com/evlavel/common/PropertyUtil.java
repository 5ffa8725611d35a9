package com.evlavel.common;

/**
 * Helpers for properties with choices.
 */
public class PropertyUtil
{
    /**
     * Returns the index of the item whose value equals value, or -1.
     */
    public static int getIndexFromValue(Radio radio, String value)
    {
        // Items with a null value never match, so a null value argument always gives -1. The first
        // matching item wins.
        Item[] items = radio.getItems();
        for (int i = 0; items != null && i < items.length; i++)
        {
            if (items[i].getValue() != null && items[i].getValue().equals(value))
            {
                return i;
            }
        }
        return -1;
    }
}
