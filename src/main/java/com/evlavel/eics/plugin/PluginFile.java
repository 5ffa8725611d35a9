/*
 * Opens a plugin jar, reads its plugin.xml into a PluginBean and sorts the archive's embedded jars
 * into component jars and support jars. All work happens in the constructor, which checks the
 * file, parses the descriptor first so the module list is known, then scans every entry; the zip
 * is closed afterwards even when parsing fails. The getters only return what the constructor
 * collected.
 */
package com.evlavel.eics.plugin;

import com.evlavel.j2ee.Module;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom.JDOMException;

/**
 * @see com.evlavel.j2ee.Module ejb-jar.xml module tag.
 */
public class PluginFile
{
	public static final String CLASS_NAME = "com.evlavel.eics.plugin.PluginFile";
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	public String toString()
	{
		return CLASS_NAME + "(pluginBean: " + pbean +")";
	}
	private File pluginJar = null;
	private PluginBean pbean = null;
	private Vector supportJars = new Vector();
	private Vector componentJars = new Vector();

	public PluginFile(File pluginJar) throws IOException, PluginException, JDOMException
	{

		if(pluginJar == null)
			throw new NullPointerException("cannot instantiate PluginFile with null file");
		else if(!pluginJar.exists())
			throw new IllegalArgumentException("cannot instantiate PluginFile with non-existant file: " + pluginJar.getAbsolutePath());
		else if(pluginJar.isDirectory())
			throw new IllegalArgumentException("cannot instantiate PluginFile with file that is a directory: " + pluginJar.getAbsolutePath());
		else
			this.pluginJar = pluginJar;

		ZipFile zfile = new ZipFile(pluginJar, ZipFile.OPEN_READ);
		try
		{
			// ZipFile.getInputStream returns null when the archive has no entry of that name,
			// which is the case reported here as an invalid plugin file.
			InputStream is = zfile.getInputStream(new ZipEntry("plugin.xml"));
			if(is == null)
			{
				throw new PluginException("Invalid plugin file: '" + pluginJar.getAbsolutePath() + "' - no plugin.xml found");
			}
			else
			{
				pbean = new PluginBean(XMLUtil.getJDOMDocument(is).getRootElement());
			}

			Enumeration entries = zfile.entries();
			Module[] modules = pbean.getModules();
			while(entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String lcname = entry.getName().toLowerCase();
				if( lcname.endsWith("jar") )
				{
					// A jar is a component jar if any module names it, else a support jar.
					boolean component = false;
					for(int i = 0; i < modules.length; i++)
					{
						// Matching ignores case and only needs the entry path to end with the
						// module's ejb value: for entry lib/Orders.JAR and ejb orders.jar both
						// lowercase to a match, so lib/Orders.JAR is recorded, in its original
						// case, as a component jar.
						String lcejb = modules[i].getEjb();
						if(lcejb != null)
							lcejb = lcejb.toLowerCase();
						if( lcejb != null && lcname.endsWith(lcejb) )
						{
							component = true;
						}
					}
					if(component)
					{
						componentJars.add(entry.getName());
					}
					else
					{
						supportJars.add(entry.getName());
					}
				}
			}
		}
		finally
		{
			zfile.close();
		}
	}

	public File getPluginJar()
	{
		return pluginJar;
	}

	public PluginBean getPluginBean()
	{
		return pbean;
	}

	public String getName()
	{
		return pbean.getName();
	}

	public String getDisplayName()
	{
		return pbean.getDisplayName();
	}

	public String[] getSupportJarEntryNames()
	{
		// Names are full archive entry paths, including any directory prefix, in the order
		// entries() returned them.
		return (String[]) supportJars.toArray(new String[0]);
	}

	public String[] getComponentJarEntryNames()
	{
		return (String[]) componentJars.toArray(new String[0]);
	}
}
