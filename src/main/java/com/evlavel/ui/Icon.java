package com.evlavel.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * An image with a text, an optional link and optional further links, as the console pages show
 * components, methods, catalog entries and messages. The image is a bare file name under
 * /images/icons/.
 */
public class Icon
{
    private String src = null;
    private String href = null;
    private String text = null;
    private String alt = null;
    private String style = null;
    /**
     * getLinks returns these in the order they were added.
     */
    private List links = new ArrayList();

    public Icon(String src, String href, String text)
    {
        this.src = src;
        this.href = href;
        this.text = text;
    }

    public String getSrc()
    {
        return src;
    }

    public void setSrc(String src)
    {
        this.src = src;
    }

    public String getHref()
    {
        return href;
    }

    public void setHref(String href)
    {
        this.href = href;
    }

    public String getText()
    {
        return text;
    }

    public String getAlt()
    {
        return alt;
    }

    public void setAlt(String alt)
    {
        this.alt = alt;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public void addLink(HTMLLink link)
    {
        links.add(link);
    }

    /**
     * A null array throws NullPointerException, and null elements are added as they are.
     */
    public void addLinks(HTMLLink[] links)
    {
        for (int i = 0; i < links.length; i++)
        {
            addLink(links[i]);
        }
    }

    /**
     * Each call fills a new array, so changing it leaves the icon's own links untouched.
     */
    public HTMLLink[] getLinks()
    {
        return (HTMLLink[]) links.toArray(new HTMLLink[links.size()]);
    }

    public String toString()
    {
        return "Icon(" + src + ", " + text + ", " + href + ", links: " + links + ")";
    }
}
