package com.evlavel;

/**
 * Name, version and branding shown by the console pages.
 */
public class LVersion
{
    public static String getCompanyName()
    {
        return "Integration Server";
    }

    public static String getCompanyWebsiteURL()
    {
        return "http://www.vendor.example/";
    }

    /**
     * Path of the logo under the context path.
     */
    public static String getCompanyLogoURL()
    {
        return "/images/logo.gif";
    }

    public static int getCompanyLogoWidth()
    {
        return 120;
    }

    public static int getCompanyLogoHeight()
    {
        return 40;
    }

    /**
     * The product name and version come from toString, not a static getter, so reading them needs
     * an instance.
     */
    public String toString()
    {
        return "eics 1.5";
    }
}
