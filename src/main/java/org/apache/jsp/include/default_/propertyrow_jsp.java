/*
 * Renders one HTML table row per Property found in the request attribute "props", choosing a
 * control for each by its flags, type and items: password, hidden, key/value/description editor,
 * textarea, checkbox, radio group, select or text field. The request parameters "prefix",
 * "displayOnly" and "findFirstFocus" are read once and apply to every row, with "prefix" placed
 * before each form field name. When focus finding is on, the field name of the first focusable row
 * is stored in the request attribute "firstFocusName" for later page code to read. Failures while
 * rendering are logged and rethrown as a ServletException, which the outer handler passes to the
 * page context.
 */
package org.apache.jsp.include.default_;

import com.evlavel.common.Item;
import com.evlavel.common.Property;
import com.evlavel.common.Radio;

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

/**
 * Page servlet whose _jspService writes the rows into the response buffer held by the page
 * context, using the two static escaping helpers for names and values.
 */
public final class propertyrow_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static list of dependencies returned by getDependants; it is shared by every instance of the
   * page.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entities, so "a<b" becomes "a&lt;b"; null
   * passes through as null instead of an empty string.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Backslash-escapes characters for a single- or double-quoted JavaScript string literal; null
   * passes through as null.
   */
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"') {
        sb.append('\\').append(c);
      } else if (c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Sets up the page context, writes all property rows, and on a failure clears any buffered
   * output before handing the error to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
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
      // No error page URL, session joined, an 8192-character buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      Logger logger = Logger.getLogger("include/default/propertyrow.jsp");

      // A missing prefix is treated as empty, so field names are then the bare property names.
      String prefix = request.getParameter("prefix");
      if(prefix == null) prefix = "";

      // Boolean parsing yields true only for "true" in any letter case; a missing parameter gives
      // false.
      boolean findFirstFocus = new Boolean(request.getParameter("findFirstFocus")).booleanValue();
      boolean displayOnly = new Boolean(request.getParameter("displayOnly")).booleanValue();
      String firstFocusName = null;

      try {
         // A missing attribute is turned into an exception here, so the catch below reports it as
         // a rendering failure instead of writing an empty table.
         Property[] props = (Property[]) request.getAttribute("props");
         if(props == null) {
            throw new NullPointerException("No properties to render.");
         }

         for(int i = 0; i < props.length; i++) {

            // focusName is set only by controls whose focus target differs from prefix+name;
            // isFocusable is cleared for radio groups and disabled text fields.
            String focusName = null;
            boolean isFocusable = true;

            out.println("<tr>");

            String cssClass = " class='valueId'";
            String colspan = "";
            // A heading row uses the heading style and spans two columns for its label.
            if(props[i].isHeading()) {
               cssClass = " class='valueIdHeading'";
               colspan = " colspan='2'";
            }
            out.println("\t<td "+cssClass+colspan+">"+props[i].getDisplayName()+":&nbsp;</td>");

            out.print("<td>");


            String name = props[i].getName();
            String value = props[i].getValue();
            // The literal text "null" is rendered like any other value; it is only logged here.
            if(value != null && value.equals("null") ) {
               logger.warning("Property is not null but has String value of 'null'");
            }
            if(value == null) value = "";
            // Headings get no control; every other branch writes its control and closes the cell.
            if(!props[i].isHeading()) {
               // The branch order below decides the control: password, then hidden, then the
               // key/value/description type, textarea, checkbox, Radio instance, items (select),
               // and finally a plain text field.
               if(props[i].isPassword()) {
                  if(displayOnly) {
                     out.print("**********");
                  } else {
                     

					out.write("<input type='password' name='");
					out.print( escapeHtml(prefix+name) );
					out.write("' value='");
					out.print( escapeHtml(value) );
					out.write("' size='40'/>");
					
                  }
               } else if(props[i].isHidden()) {
                  

					out.write("<input type='hidden' name='");
					out.print( escapeHtml(prefix+name) );
					out.write("' value='");
					out.print( escapeHtml(value) );
					out.write("'/>");
					
               } else if("keyValueDescriptionArray".equals(props[i].getType())) {
                  // pn is both the posted field name of every added entry and the stem of the ids
                  // of the four entry inputs.
                  String pn = (prefix+name);
                  

							out.write("\r\n");
							out.write("            <script language='JavaScript'><!--\r\n");
							out.write("            var rowindex = 0;\r\n");
							out.write("            function addKVD(name) {\r\n");
							out.write("               keyE = document.getElementById(name + '_key');\r\n");
							out.write("               valueE = document.getElementById(name + '_value');\r\n");
							out.write("               descE = document.getElementById(name + '_desc');\r\n");
							out.write("               occursE = document.getElementById(name + '_occurs');\r\n");
							out.write("               key = keyE.value; keyE.value = '';\r\n");
							out.write("               value = valueE.value; valueE.value = '';\r\n");
							out.write("               desc = descE.value; descE.value = '';\r\n");
							out.write("               occurs = occursE.value; occursE.value = '';\r\n");
							// An empty occurs field defaults to 1.
							out.write("               if(occurs == null || occurs == '')\r\n");
							out.write("               {\r\n");
							out.write("                  occurs = '1';\r\n");
							out.write("               }\r\n");
							out.write("\r\n");
							out.write("               var kvdbody = document.getElementById(\"kvdbody\");\r\n");
							out.write("               var row = document.createElement(\"tr\");\r\n");
							out.write("               var tdk = document.createElement(\"td\"); // td key\r\n");
							out.write("               var tdv = document.createElement(\"td\"); // td value\r\n");
							out.write("               var tdd = document.createElement(\"td\"); // td desc\r\n");
							out.write("               var tdo = document.createElement(\"td\"); // td occurs\r\n");
							out.write("               var tdl = document.createElement(\"td\"); // td links (delete)\r\n");
							out.write("               var ad = document.createElement(\"a\"); // a delete\r\n");
							out.write("               var hi = document.createElement(\"input\"); // hidden input\r\n");
							out.write("               hi.type = 'hidden';\r\n");
							out.write("               hi.name = '");
							out.print( escapeJs(pn) );
							out.write("';\r\n");
							// Each added entry posts as one hidden field named pn, with key,
							// value, description and occurs joined by tab characters, so the
							// server gets one value per added row under the same name.
							out.write("               hi.value = key + \"\\t\" + value + \"\\t\" + desc + \"\\t\" + occurs;\r\n");
							out.write("               rowindex++;\r\n");
							// rowindex gives each added row an id of kvd1, kvd2 and so on, which
							// its delete link passes to deleteRow.
							out.write("               row.id = \"kvd\" + rowindex;\r\n");
							out.write("               tdk.innerHTML = key;\r\n");
							out.write("               tdk.className = \"value\";\r\n");
							out.write("               tdv.innerHTML = value;\r\n");
							out.write("               tdv.className = \"value\";\r\n");
							out.write("               tdo.innerHTML = occurs;\r\n");
							out.write("               tdo.className = \"value\";\r\n");
							out.write("               tdd.innerHTML = desc;\r\n");
							out.write("               tdd.className = \"value\";\r\n");
							out.write("               tdl.className = \"value\";\r\n");
							out.write("               ad.href = \"javascript:deleteRow('kvd\" + rowindex + \"');\";\r\n");
							out.write("               ad.innerHTML = \"delete\";\r\n");
							out.write("               tdl.appendChild(ad);\r\n");
							out.write("               row.appendChild(hi);\r\n");
							out.write("               row.appendChild(tdk);\r\n");
							out.write("               row.appendChild(tdv);\r\n");
							out.write("               row.appendChild(tdd);\r\n");
							out.write("               row.appendChild(tdo);\r\n");
							out.write("               row.appendChild(tdl);\r\n");
							out.write("               // alert('row:' + row.innerHTML);\r\n");
							out.write("               kvdbody.appendChild(row);\r\n");
							out.write("               keyE.focus();\r\n");
							out.write("            }\r\n");
							out.write("            function deleteRow(kvdid) {\r\n");
							out.write("               var row = document.getElementById(kvdid);\r\n");
							out.write("               row.parentNode.removeChild(row);\r\n");
							out.write("            }\r\n");
							out.write("            //--></script>\r\n");
							out.write("            <table cellpadding='2' cellspacing='0' border='0'>\r\n");
							out.write("            <tr>\r\n");
							out.write("               <td class='valueId'>Name</td>\r\n");
							out.write("               <td class='valueId'>Type</td>\r\n");
							out.write("               <td class='valueId'>Description</td>\r\n");
							out.write("               <td class='valueId'>Occurs</td>\r\n");
							out.write("               <td class='valueId'>&nbsp;</td>\r\n");
							out.write("            </tr>\r\n");
							out.write("            <tbody id='kvdbody'>\r\n");
							out.write("            </tbody>\r\n");
							out.write("            <tr>\r\n");
							// The four entry inputs carry ids, not names, so only the hidden
							// fields added by addKVD are posted with the form.
							out.write("               <td><input type='text' id='");
							out.print( escapeHtml(pn) );
							out.write("_key'/></td>\r\n");
							out.write("               <td><input type='text' id='");
							out.print( escapeHtml(pn) );
							out.write("_value'></td>\r\n");
							out.write("               <td><input type='text' id='");
							out.print( escapeHtml(pn) );
							out.write("_desc'></td>\r\n");
							out.write("               <td><input type='text' id='");
							out.print( escapeHtml(pn) );
							out.write("_occurs' size='4'></td>\r\n");
							// pn is JavaScript-escaped first and HTML-escaped second because the
							// browser decodes the attribute before running the script; a pn of a'b
							// becomes a\'b and then a\&#39;b.
							out.write("               <td><input type='button' value='add' onClick=\"javascript:addKVD('");
							out.print( escapeHtml(escapeJs(pn)) );
							out.write("');\"/></td>\r\n");
							out.write("            </tr>\r\n");
							out.write("            </table>\r\n");
							out.write("            ");

                  // Focus goes to the key input of the entry row, not to a field named
                  // prefix+name.
                  focusName = pn + "_key";
               } else if(props[i].isTextArea()) {
                  // In display mode the value is shown as preformatted text so its line breaks are
                  // kept.
                  if(displayOnly) {
                     out.print("<pre>"+escapeHtml(value)+"</pre>");
                  } else {
                     

					out.write("<textarea name='");
					out.print( escapeHtml(prefix+name) );
					out.write("' cols='");
					out.print( props[i].getCols() );
					out.write("' rows='");
					out.print( props[i].getRows() );
					out.write("'>");
					out.print( escapeHtml(value) );
					out.write("</textarea>");
					
                  }
               } else if(props[i].isCheckbox()) {
                  String checked = "";
                  String disabled = "";
                  if(displayOnly) {
                     disabled = " disabled";
                  }
                  // The box is checked when either the default value or the current value is
                  // non-empty, so a default alone checks it.
                  if(
                     ( props[i].getDefaultValue() != null && props[i].getDefaultValue().length() > 0 ) ||
                     ( props[i].getValue() != null && props[i].getValue().length() > 0 )
                  ) {
                     checked = " checked";
                  }
                  

					out.write("<input type='checkbox'");
					out.print( checked );
					out.write(" name=\"");
					out.print( escapeHtml(prefix+name) );
					out.write("\"\r\n");
					out.write("               value=\"");
					// The submitted value is the property value, or "on" when that value is null
					// or empty.
					out.print( escapeHtml(props[i].getValue() != null && !"".equals(props[i].getValue()) ? props[i].getValue() : "on") );
					out.write('"');
					out.print( disabled );
					out.write('>');
					
               } else if(props[i] instanceof Radio) {
                  // Radio rows are never chosen for first focus.
                  isFocusable = false;
                  if(props[i].getItems() != null && props[i].getItems().length > 0) {
                     Item[] items = props[i].getItems();
                     out.println("<table cellpadding='2' cellspacing='0' border='0'>");
                     for(int j = 0; j < items.length; j++) {
                        logger.finest("rendering item["+j+"]:"+items[j]);
                        String checked = "";
                        // An item is checked when its value equals the property value; an item
                        // with a null value is never checked.
                        if(items[j].getValue() != null && items[j].getValue().equals(props[i].getValue())) {
                           checked = " checked";
                        }
                        out.println("<tr>");
                        out.println("\t<td><input type='radio' name='"+escapeHtml(prefix+name)+"' value='"+items[j].getValue()+"'"+checked+"></td>");
                        out.println("\t<td>"+items[j].getName()+"</td>");
                        out.println("</tr>");
                     }
                     out.println("</table>");
                  } else {
                     logger.warning("Radio button with no items found - skipping to next Property.");
                  }
               } else if(props[i].getItems() != null && props[i].getItems().length > 0) {
                  logger.fine("rendering select for property: "+props[i]);

                  Item[] items = props[i].getItems();
                  if(displayOnly) {
                     // Display mode prints the raw property value, not the name of the matching
                     // item.
                     out.print(escapeHtml(props[i].getValue()));
                  } else {

					out.write("<select name=\"");
					out.print( escapeHtml(prefix+name) );
					out.write("\">\r\n");
					out.write("                  ");

																  // The option whose value equals the property value
																  // is marked selected; when none match, no option is
																  // marked.
																  for(int j = 0; j < items.length; j++) {
																	 logger.finest("rendering item["+j+"]:"+items[j]);
																	 String selected = "";
																	 if(items[j].getValue() != null && items[j].getValue().equals(props[i].getValue())) {
																		selected = " selected";
																	 }
					
					out.write("<option value=\"");
					out.print( items[j].getValue() );
					out.write('"');
					out.print( selected );
					out.write('>');
					out.print( items[j].getName() );
					out.write("</option>\r\n");
					out.write("                     ");

																  }
					out.write("\r\n");
					out.write("                  </select>");
					
                  }
               } else {
                  String disabled = "";
                  String size = "";
                  // A non-empty size from the property is used as is; otherwise the field is 40
                  // wide.
                  if(
                     props[i].getSize() != null &&
                     !"".equals(props[i].getSize()) 
                  ) {
                     size = " size='"+props[i].getSize()+"'";
                  } else {
                     size = " size='40'";
                  }
                  if(displayOnly) {
                     out.print(escapeHtml(value));
                  } else {
                     // if property is disabled, go ahead and write out a hidden field
                     // for the property
                     if(props[i].isDisabled()) {
                        // A disabled text field is not posted by browsers, so the hidden field
                        // written next carries the value under the real name.
                        disabled = " disabled";
                        isFocusable = false;

					out.write("<input type='hidden' name='");
					out.print( escapeHtml(prefix+name) );
					out.write("' value='");
					out.print( escapeHtml(value) );
					out.write('\'');
					out.print( size );
					out.write("/>");

                        // Renaming the visible field keeps it from sharing the real name with the
                        // hidden field.
                        name = name + "_disabled";
                     }
                     

					out.write("<input type='text' name=\"");
					out.print( escapeHtml(prefix+name) );
					out.write("\"\r\n");
					out.write("                  value='");
					out.print( escapeHtml(value) );
					out.write('\'');
					out.print( disabled + size );
					out.write("/>");
					
                  }
               }
               out.println("</td>");
            }
            out.println("</tr>");
            // Only the first row that qualifies sets firstFocusName; later rows leave it
            // unchanged.
            if(firstFocusName == null && findFirstFocus && isFocusable) {
               if(focusName == null) {
                  firstFocusName = prefix + name;
               } else {
                  firstFocusName = focusName;
               }
            }
         }
         // The attribute is set only when some row qualified, so a page with no focusable rows
         // leaves it unset.
         if(firstFocusName != null) {
            request.setAttribute("firstFocusName", firstFocusName);
         }
      } catch(Exception ex) {
         ex.printStackTrace();
         throw new ServletException("cannot render the properties", ex);
      }

					out.write('\r');
					out.write('\n');
				
    } catch (Throwable t) {
      // SkipPageException only stops the page, so it is not reported as an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered partial output is discarded so the error output does not follow half a table.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
