/*
 * Holds a link target and its text, both set once by the constructor and never changed; toString
 * prints the text before the target for logging.
 */
package com.evlavel.ui;

import java.io.Serializable;

/**
 * A link shown beside an icon.
 */
public class HTMLLink implements Serializable
{
    private String href = null;
    private String text = null;

    public HTMLLink(String href, String text)
    {
        this.href = href;
        this.text = text;
    }

    public String getHref()
    {
        return href;
    }

    public String getText()
    {
        return text;
    }

    public String toString()
    {
        return "HTMLLink(" + text + ": " + href + ")";
    }
}
