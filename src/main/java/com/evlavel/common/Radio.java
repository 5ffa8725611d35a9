package com.evlavel.common;

/**
 * A property shown as a group of radio buttons, one per item.
 */
public class Radio extends Property
{
}
