/*
 * Renders a diagnostic HTML page for the web application and, before rendering, performs one
 * action chosen by the numeric ua request parameter. _jspService parses ua, runs the action
 * (redirect, set a JVM system property, or remove a session attribute), then writes a header table
 * from EICSConfig and LVersion values. After that come tables built by the make*HTML helpers for
 * system properties, session, request and application scope. Every attribute row goes through
 * makeHTMLRow, which turns a value into a sorted map of label to pre-escaped HTML and lays it out
 * with rowspan. Links and the form on the page post back to dev.jsp with ua 100 or 200, so the
 * page drives its own actions.
 */
package org.apache.jsp;

import com.evlavel.LVersion;
import com.evlavel.common.Adapter;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.util.EICSConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.struts.tiles.DefinitionsFactoryConfig;

public final class dev_jsp extends HttpJspBase
    implements JspSourceDependent {
  /**
   * Instance field shared by every request this page instance serves; the fine-level messages in
   * _jspService appear only if the logger named dev_jsp is set to that level or lower.
   */
  Logger logger = Logger.getLogger("dev_jsp");

  /**
   * Converts o with String.valueOf, so null becomes the text null, then replaces the five
   * characters significant in HTML text and quoted attributes with entities; every other character
   * passes through. Example: a<b&'c' becomes a&lt;b&amp;&#39;c&#39;.
   */
  private static String escapeHtml(Object o) {
    String s = String.valueOf(o);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Keeps letters, digits, dot, underscore and space, and rewrites every other char as a
   * backslash-u escape with four hex digits, so the result can sit inside a JavaScript string
   * literal. Example: a/b has hex 2f for the slash, padded to 002f, so the output is a, then
   * backslash, u002f, then b.
   */
  private static String escapeJs(Object o) {
    String s = String.valueOf(o);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == ' ') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // A char is 16 bits, so hex has one to four digits and this loop pads the gap; a tab, hex
        // 9, gets three zeros to become 0009.
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /**
   * Classifies a property name by its lowercase form: true when it contains the literal substring
   * tested below, starts with jndi, or equals adapter.types exactly; null is false. Example:
   * JNDI.url lowercases to jndi.url and is true.
   */
  private boolean isEvlavel(String name) {
    if(name == null) return false;
    String lcname = name.toLowerCase();
    if( lcname.indexOf("evlavel")==-1 && !lcname.startsWith("jndi") && !"adapter.types".equals(lcname)) {
      return false;
    }
    return true;
  }

  /**
   * Walks the property names twice: the first pass lists names isEvlavel accepts in a visible
   * table, the second lists the rest in a nested table that starts hidden and is shown by the
   * page's toggleDisplay script. Names come from props, but values are always read with
   * System.getProperty rather than from props. Ends with the sysprop form that posts ua=100 back
   * to this page.
   */
  private void makeSystemPropertiesHTML(Properties props, JspWriter out) throws IOException {

    Enumeration names = props.propertyNames();
    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc'>");
    out.println("<tr>");
    out.println("<td colspan='2'><b>Evlavel System Properties</b></td>");
    out.println("</tr>");

    while (names != null && names.hasMoreElements() ) {
      String  name    = (String) names.nextElement();
      if(isEvlavel(name)) {
        String  value   = System.getProperty(name);
        out.print("<tr bgColor='#ffffff'><td>");
        // Clicking a name copies it and its value into the sp_name and sp_value fields of the
        // sysprop form below, ready to be edited and posted.
        out.print("<a href='#' onClick=\"javascript:document.sysprop.sp_name.value='");
        // Escaped for JavaScript first, so quotes and backslashes become backslash-u escapes
        // inside the single-quoted script string, then for HTML because the script sits in a
        // double-quoted onClick attribute.
        out.print(escapeHtml(escapeJs(name)));
        out.print("';document.sysprop.sp_value.value='");
        out.print(escapeHtml(escapeJs(value)));
        out.print("';\">");
        out.print(escapeHtml(name));
        out.print("</a></td><td>");
        out.print(escapeHtml(value));
        out.println("</td></tr>");
      }
    }
    out.println("</table>");
    out.println("&nbsp;<br/>");
    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc'>");
    out.println("<tr>");
    out.println("	<td colspan=2><a href=\"javascript:toggleDisplay('otherSystemProperties');\"><img src=images/icons/tiny/plus.gif width=11 height=11 border=0 hspace=2 align=absmiddle id='img_otherSystemProperties'><b>Other System Properties</b></a></td>");
    out.println("</tr>\n<tr>\n\r<td colspan=2>");
    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc' id='otherSystemProperties' style='display:none;'>");
    // Re-fetched because the first enumeration is exhausted; the second pass starts again from the
    // first name.
    names = props.propertyNames();
    while ( names != null && names.hasMoreElements() ) {
      String  name    = (String) names.nextElement();
      if(!isEvlavel(name)) {
	String  value   = System.getProperty(name);
	out.print("<tr bgColor='#ffffff'><td>");
	out.print(escapeHtml(name));
	out.print("</td><td>");
	out.print(escapeHtml(value));
	out.print("</td></tr>");
      }
    }
    out.println("</table></td></tr>");

    out.println("<tr>");
    // Posting this form runs case 100 of _jspService, which sets the property before the page is
    // drawn, so the new value shows in the table of the response.
    out.println("<form method='post' action='dev.jsp' name='sysprop'>");
    out.println("<input type='hidden' name='ua' value='100'/>");
    out.println("	<td><input type='text' name='sp_name' class='inputtext'/></td>");
    out.print("	<td><input type='text' name='sp_value' class='inputtext'/>");
    out.println("<input type='submit' value='create property' class='button'/></td>");
    out.println("</tr>");
    out.println("</form>");
    out.print("</table>");
  }

  /**
   * Renders one row group per session attribute via makeHTMLRow. A spacer row is written between
   * groups but not after the last, since hasMoreElements is checked after each group. An empty
   * session yields a single message row.
   */
  private void makeSessionObjectsHTML(HttpSession session, JspWriter out) throws IOException, RepositoryException {
    Enumeration myenum = session.getAttributeNames();

    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc'>");
    out.println("<tr><td colspan='3'><b>Session Objects</b></td></tr>");
    if (myenum.hasMoreElements()) {
      while ( myenum.hasMoreElements() ) {
        String name = (String) myenum.nextElement();
        Object obj = session.getAttribute(name);
        makeHTMLRow(out, name, obj);
        if(myenum.hasMoreElements()) out.println("<tr bgColor='#ffffff'><td colspan='3'><img src='images/spacer.gif' width='1' height='1 border='0'/></td></tr>");
      }
    } else {
      out.println("<tr bgColor='#ffffff'><td colspan='3'>No session objects found</td></tr>");
    }
    out.println("</table>");
  }

  /**
   * Same layout as the session table, without spacer rows.
   */
  private void makeRequestObjectHTML(HttpServletRequest request, JspWriter out) throws IOException, RepositoryException {
    Enumeration myenum = request.getAttributeNames();

    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc'>");
    out.println("<tr><td colspan='3'><b>Request Attributes</b></td></tr>");
    if (myenum.hasMoreElements()) {
      while ( myenum.hasMoreElements() ) {
        String aname = (String) myenum.nextElement();
        Object obj = request.getAttribute(aname);
        makeHTMLRow(out, aname, obj);
      }
    } else {
      out.println("<tr bgColor='#ffffff'><td colspan='3'>No request attributes found</td></tr>");
    }
    out.println("</table>");
  }

  /**
   * Server info leads the table as plain text. Attributes and then context init parameters share
   * one table; init values are Strings, so they take the single-row branch of makeHTMLRow.
   */
  private void makeApplicationHTML(ServletContext app, JspWriter out) throws IOException, RepositoryException {
    Enumeration myenum = app.getAttributeNames();

    out.println("<table cellpadding='1' cellspacing='1' border='0' bgColor='#cccccc'>");
    out.println("<tr><td colspan='3'><b>Application Attributes</b></td></tr>");
    out.println("<tr bgColor='#ffffff'><td class='valueId'>Server Info</td><td class='value' colspan='2'>");
    out.println(app.getServerInfo() + "</td></tr>");
    if (myenum.hasMoreElements()) {
      while ( myenum.hasMoreElements() ) {
        String aname = (String) myenum.nextElement();
        Object obj = app.getAttribute(aname);
        makeHTMLRow(out, aname, obj);
      }
    } else {
      out.println("<tr bgColor='#ffffff'><td colspan='3'>No application attributes found</td></tr>");
    }

    myenum = app.getInitParameterNames();
    out.println("<tr><td colspan='3'><b>Init Parameters</b></td></tr>");
    if (myenum.hasMoreElements()) {
      while ( myenum.hasMoreElements() ) {
        String aname = (String) myenum.nextElement();
        Object obj = app.getInitParameter(aname);
        makeHTMLRow(out, aname, obj);
      }
    } else {
      out.println("<tr bgColor='#ffffff'><td colspan='3'>No init parameters found</td></tr>");
    }
    out.println("</table>");
  }

  /**
   * Strings get one row directly. Every other type is first turned into a TreeMap of label to
   * escaped HTML, then printed as a block whose first cell holds name. Because TreeMap sorts keys,
   * labels appear in ascending String order, with uppercase labels such as Name before lowercase
   * ones such as connectionDesc. An empty map prints nothing, so a manager with no components
   * leaves no row.
   */
  private void makeHTMLRow(JspWriter out, String name, Object obj) throws IOException, RepositoryException {
    Map m = new TreeMap();
    if(obj instanceof String) {
      out.print("<tr bgColor='#ffffff'>\n\t<td class='valueId'>");
      // The link requests ua=200 with this name, which _jspService handles by removing the session
      // attribute of that name, whichever scope the row came from.
      out.print("<a href='dev.jsp?ua=200&s_name=" + escapeHtml(name) + "'>");
      out.print(escapeHtml(name));
      out.print("</a></td>\n\t<td colspan='2' class='value'>");
      out.print(escapeHtml(obj));
      out.println("</td>\n</tr>");
    } else if (obj instanceof IntegrationComponentMgr) {
      IntegrationComponentMgr icm = (IntegrationComponentMgr) obj;
      ArrayList ics = icm.getIntegrationComponents();

      // Maps each component name to its method names joined by comma and space; methods a, b and c
      // give a, b, c. A later component with the same name replaces the earlier entry.
      for(int i=0; i<ics.size(); i++) {
	IntegrationComponentDesc icd = (IntegrationComponentDesc) ics.get(i);
	ArrayList bms = icd.getBusinessMethods();
	String bmnames = "";
	for(int j=0; j<bms.size(); j++) {
	  BusinessMethodDesc bm = (BusinessMethodDesc) bms.get(j);
	  bmnames += bm.getName();
	  if(j < bms.size()-1) bmnames += ", ";
	}
	m.put(icd.getName(), escapeHtml(bmnames));
      }
    } else if (obj instanceof BusinessMethodDesc) {
      BusinessMethodDesc bmd = (BusinessMethodDesc) obj;
      m.put("Name", escapeHtml(bmd.getName()));
      m.put("Description", escapeHtml(bmd.getDescription()));
      m.put("Adapter Name", escapeHtml(bmd.getAdapterName()));
      m.put("EIS Name", escapeHtml(bmd.getEisName()));
      m.put("isEvent", escapeHtml(""+bmd.isEvent()));
      m.put("requestSchemaURI", escapeHtml(bmd.getRequestSchemaURI()));
      m.put("responseSchemaURI", escapeHtml(bmd.getResponseSchemaURI()));

      // The descriptor getters run in their own try: if one throws, entries added before it stay,
      // the rest are left out, and the row is still drawn.
      try {
	m.put("connectionDesc", escapeHtml("" + bmd.getConnectionDescriptor()));
	m.put("repositoryDesc", escapeHtml("" + bmd.getRepositoryDescriptor()));
	m.put("eventConnectionDesc", escapeHtml("" + bmd.getEventConnectionDescriptor()));
	m.put("interactionDesc", escapeHtml("" + bmd.getInteractionDescriptor()));
	m.put("eventInteractionDesc", escapeHtml("" + bmd.getEventInteractionDescriptor()));
      } catch (Exception ex) {
	logger.info("error getting desc for bmd: " + bmd);
	ex.printStackTrace();
      }
    } else {
      // Arrays of any component type are read reflectively; each element is escaped and followed
      // by a line break, so an empty array gives an empty value cell but still a row.
      if(obj.getClass().isArray()) {
        String s="";
        for(int i = 0; i < java.lang.reflect.Array.getLength(obj) ; i++) {
          s += escapeHtml(String.valueOf(java.lang.reflect.Array.get(obj, i))) + "<br/>";
        }
        m.put(name, s);
      } else {
        m.put(name, escapeHtml(obj.toString()));
      }
    }

    // Values in m are already escaped and are printed as they are below, which lets the array
    // branch keep its br tags.
    if(!m.isEmpty()) {
      String rowspan="";
      // With three entries the name cell gets rowspan='3'; the first row holds the name plus the
      // first label and value, and each later label opens a new row.
      if(m.size() > 1) {
        rowspan = " rowspan='" + m.size() + "'";
      }
      out.print("<tr bgColor='#ffffff'>\n\t<td class='valueId'" + rowspan + ">");
      out.print("<a href='dev.jsp?ua=200&s_name=" + escapeHtml(name) + "'>");
      out.print(escapeHtml(name));
      out.print("</a></td>\n\t<td class='valueId'>");
      Iterator it = m.keySet().iterator();
      while(it.hasNext()) {
        String dname = (String) it.next();
        String dvalue = (String) m.get(dname);

        out.print(escapeHtml(dname));
        out.print("</td>\n\t<td class='value'>");
        out.print(dvalue);
        out.println("</td>\n</tr>");
        // A new row is opened only if another entry follows, so the row closed above ends the
        // block after the last entry.
        if(it.hasNext()) {
          out.print("<tr bgColor='#ffffff'>\n\t<td class='valueId'>");
        }
      }
    }
  }
  
  // implement JspSourceDependent
    private static java.util.Vector _jspx_dependants;

    /**
     * The static vector is never assigned, so this returns null.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /* ----- START JSPX STUFF ----- */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // No error page, a session is required and created if absent, and an 8192 buffer with
            // autoflush; buffering lets the catch block discard output on failure.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

        /* ----- END JSPX STUFF ----- */


    String cp = request.getContextPath();
    // A missing, empty or non-numeric ua leaves 0, which matches no case, so the page only
    // renders.
    String uaString = request.getParameter("ua");
    int ua = 0;
    if(uaString != null && uaString.length() > 0) {
      try {
        ua = Integer.parseInt(uaString);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // ua selects an action: 10 redirects, 100 sets a system property, 200 removes a session attribute
    switch(ua) {
      case 10:
        // Writes a separator to standard output, which the log--- link on the page triggers, then
        // redirects and returns before any HTML is written; the finally block still releases the
        // page context.
        System.out.println("\n--------------------------------");
        response.sendRedirect("/eics"); return;
      case 100:
        String name = request.getParameter("sp_name");
        String value = request.getParameter("sp_value");

        logger.fine("Setting system property: '" + name + "' to '" + value + "'");

        // Skipped for a null or empty name; a missing sp_value makes System.setProperty throw
        // NullPointerException, which the catch at the end hands to handlePageException.
        if(name != null && !"".equals(name)) {
          System.setProperty(name, value);
        }
      break;
      case 200:
        String sname = request.getParameter("s_name");
        logger.fine("removing session attribute: " + sname);

        // Runs before rendering, so the session table below no longer lists the removed attribute.
        session.removeAttribute(sname);
      break;
    }

      // Stylesheet and script paths are prefixed with the context path so they resolve wherever
      // the application is deployed; the inline toggleDisplay flips the hidden property table and
      // swaps its plus or minus icon.
      out.write("<html>\r\n\r\n<head>\r\n   <title>Evlavel Dev</title>\r\n   <link rel='stylesheet' href='");
      out.print(cp);
      out.write("/include/default/evlavel.css'/>\r\n   <script language=\"JavaScript\" src=\"");
      out.print(cp);
      out.write("/include/evlavel.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#efefef\" leftmargin=\"0\" topmargin=\"0\"\r\n      marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<script language='JavaScript'><!--\r\n\r\nfunction toggleDisplay(name) {\r\n   e = document.getElementById(name);\r\n   ie = document.getElementById(\"img_\" + name);\r\n   if(e != null) {\r\n      if(e.style.display == \"\") {\r\n         e.style.display = \"none\";\r\n         ie.src = \"images/icons/tiny/plus.gif\";\r\n      } else {\r\n         e.style.display = \"\";\r\n         ie.src = \"images/icons/tiny/minus.gif\";\r\n      }\r\n   } else {\r\n      alert(\"Element not found: '\" + name + \"'\");\r\n   }\r\n}\r\n\r\n//--></script>\r\n\r\n<p style='padding-top: 10px; padding-left: 10px;'>\r\n   <a href='/eics'>/eics</a> | <a href='dev.jsp?ua=10'>log---</a>\r\n</p>\r\n\r\n<table cellpadding='2' cellspacing='1' border='0' bgColor='#cccccc'>\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>EICS Version:</td>\r\n   <td class='value'><b>");
      out.print(new LVersion().toString());
      out.write("</b></td>\r\n</tr>\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>Evlavel Home:</td>\r\n   <td class='value'><b>");
      out.print(EICSConfig.getEvlavelHome());
      out.write("</b></td>\r\n</tr>\r\n");

  // One row per configured adapter, labelled by its array index and shown through its toString.
  Adapter[] adapters = EICSConfig.getAdapters();
  for(int i=0; i<adapters.length; i++) {

      out.write("\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>adapter[");
      out.print(i);
      out.write("]:</td>\r\n   <td class='value'><b>");
      out.print(adapters[i]);
      out.write("</b></td>\r\n</tr>");

  }

  // One row per key of the EICSConfig properties map, in that map's iteration order, with its
  // value.
  Map props = EICSConfig.getProperties();
  Iterator it = props.keySet().iterator();
  while(it.hasNext()) {
    String propname = (String) it.next();

      out.write("\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>property[");
      out.print(propname);
      out.write("]:</td>\r\n   <td class='value'><b>");
      out.print(props.get(propname));
      out.write("</b></td>\r\n</tr>");

  }

  // Flag values are read again through getFlag by name rather than taken from the map.
  Map flags = EICSConfig.getFlags();
  it = flags.keySet().iterator();
  while(it.hasNext()) {
    String flagname = (String) it.next();

      out.write("\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>flag[");
      out.print(flagname);
      out.write("]:</td>\r\n   <td class='value'><b>");
      out.print("" + EICSConfig.getFlag(flagname));
      out.write("</b></td>\r\n</tr>");

  }

      out.write("\r\n<tr bgColor='#ffffff'>\r\n   <td class='valueId'>encrypted:</td>\r\n   <td class='value'><b>");
      out.print(EICSConfig.isEncrypted());
      out.write("</b></td>\r\n</tr>\r\n</table>\r\n\r\n\r\n<table cellpadding='0' cellspacing='0' border='0'>\r\n<tr>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n	<td width='100%'><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n</tr>\r\n<tr>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n	<td width='100%'>");
      // Sections follow in this order: system properties, session, request, application, then the
      // tiles configuration.
      makeSystemPropertiesHTML(System.getProperties(), out);
      out.print("&nbsp;<br/>\r\n");
      makeSessionObjectsHTML(session, out);
      out.print("&nbsp;<br/>\r\n");
      makeRequestObjectHTML(request, out);
      out.print("&nbsp;<br/>\r\n");
      makeApplicationHTML(application, out);
      out.print("&nbsp;<br/>\r\n");
      // A newly constructed instance, so the file list shown is whatever its constructor sets.
      DefinitionsFactoryConfig dfc = new DefinitionsFactoryConfig();
      out.write("\r\n	<table cellpadding='0' cellspacing='0' border='0'>\r\n	<tr>\r\n		<td colspan='8'><b>DefinitionsFactoryConfig</b></td>\r\n	</tr>\r\n	<tr>\r\n		<td>DefinitionConfigFiles:&nbsp;</td>\r\n		<td>");
      out.print(dfc.getDefinitionConfigFiles());
      out.write("</td>\r\n	</tr>\r\n	</table>\r\n\r\n	</td>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n</tr>\r\n<tr>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n	<td width='100%'><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n	<td><img src='images/spacer.gif' width='5' height='5' border='0' alt='spacer'/></td>\r\n</tr>\r\n</table>\r\n\r\n</body>\r\n\r\n</html>");
      out.write("<p>&nbsp;</p>\r\n");
        } catch( java.lang.Throwable t ) {
            // SkipPageException ends the page quietly; anything else discards buffered output when
            // there is a buffer, so no partial page is sent, and passes the error to the page
            // context.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0) {
                    out.clearBuffer();
                }
                if (_jspx_page_context != null) {
                    _jspx_page_context.handlePageException(t);
                }
            }
        } finally {
            // Runs on every exit, including the early return for ua 10.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }


}
