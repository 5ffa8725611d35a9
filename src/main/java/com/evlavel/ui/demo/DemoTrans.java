/*
 * Holds a transaction's name and description with ordered lists of commit and rollback names.
 * Names are appended one at a time and read back as arrays.
 */
package com.evlavel.ui.demo;

import java.util.Vector;
import java.util.logging.Logger;

public class DemoTrans
{
    public static final String CLASS_NAME = "com.evlavel.ui.demo."+
            DemoTrans.class.getSimpleName();
    public static final Logger logger = Logger.getLogger(CLASS_NAME);

    protected String name = null;
    protected String desc = null;
    protected Vector commits = null;
    protected Vector rollbacks = null;

    public String toString()
    {
        return "DemoTrans(name:"+name+
                ", desc:"+desc+")";
    }

    /**
     * Both lists start empty, so the getters return empty arrays rather than null before anything
     * is added.
     */
    public DemoTrans(String name, String desc)
    {
        setName(name);
        setDesc(desc);
        commits = new Vector();
        rollbacks = new Vector();
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void addCommit(String name)
    {
        commits.add(name);
    }

    public void addRollback(String name)
    {
        rollbacks.add(name);
    }

    /**
     * toArray gives a new array in insertion order, so callers cannot change the stored list
     * through it.
     */
    public String [] getCommits()
    {
        String [] cs = new String[0];

        return (String[])commits.toArray(cs);
    }

    public String [] getRollbacks()
    {
        String [] rbs = new String[0];

        return (String[])rollbacks.toArray(rbs);
    }



}
