<%@ include file="common.jspf" %><%!
   /** The text at a simple path (/A/B/C or /A/B/@c) of a document, or "". */
   static String valueAt(org.jdom.Document doc, String xpath) {
      if (doc == null) return "";
      String[] steps = xpath.substring(1).split("/");
      org.jdom.Element e = doc.getRootElement();
      if (!e.getName().equals(steps[0])) return "";
      for (int i = 1; i < steps.length && e != null; i++) {
         if (steps[i].startsWith("@")) return e.getAttributeValue(steps[i].substring(1)) == null ? "" : e.getAttributeValue(steps[i].substring(1));
         e = e.getChild(steps[i]);
      }
      return e == null ? "" : e.getText();
   }
%><%
   com.evlavel.ui.forms.ICMethodForm form = (com.evlavel.ui.forms.ICMethodForm) request.getAttribute("imtForm");
   org.jdom.Document schema = (org.jdom.Document) request.getAttribute("schemadoc");
   final org.jdom.Document saved = (org.jdom.Document) request.getAttribute("requestSchema");
   String[] requestXMLs = (String[]) request.getAttribute("requestXMLs");
   String icName = form == null ? null : form.getIcName();
   String methodName = form == null ? null : form.getMethodName();
%>
<h2>Test <%= h(icName) %>.<%= h(methodName) %></h2>
<html:errors/>
<% if (requestXMLs != null) { %>
<p>Saved requests:<% for (int i = 0; i < requestXMLs.length; i++) { %>
 <a href="<%= cp %>/method/init_test.action?icName=<%= u(icName) %>&amp;methodName=<%= u(methodName) %>&amp;requestXML=<%= u(requestXMLs[i]) %>"><%= h(requestXMLs[i]) %></a><% } %></p>
<% } %>
<form name='method_test' method='post' action='<%= cp %>/method/test.action'>
<input type='hidden' name='icName' value='<%= h(icName) %>'/>
<input type='hidden' name='methodName' value='<%= h(methodName) %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<%
   if (schema != null) {
      final StringBuffer rows = new StringBuffer();
      com.evlavel.xml.SchemaHandler handler = new com.evlavel.xml.SchemaHandler() {
         public void foundRootElement(String name) {
         }
         public void foundComplexType(int depth, String name, String xpath) {
            rows.append("<tr><td class='valueIdHeading' colspan='2' style='padding-left:" + (depth * 12) + "px'>" + h(name) + "</td></tr>\n");
         }
         public void foundElement(int depth, String name, String value, String xpath) {
            input(depth, name, xpath);
         }
         public void foundAttribute(int depth, String name, String value, String xpath) {
            input(depth, "@" + name, xpath);
         }
         private void input(int depth, String label, String xpath) {
            rows.append("<tr><td class='valueId' style='padding-left:" + (depth * 12) + "px'>" + h(label)
               + ":</td><td><input type='text' size='40' name='__xpath_" + h(xpath) + "' value='"
               + h(valueAt(saved, xpath)) + "'/></td></tr>\n");
         }
      };
      try {
         new com.evlavel.xml.Schema(new org.jdom.output.DOMOutputter().output(schema), handler).handle("REQUEST");
      } catch (org.jdom.JDOMException ex) {
         throw new ServletException(ex);
      }
      out.print(rows);
   }
%>
<tr><td class='valueId'>Save request as:</td><td><input type='text' name='saveAs' size='20'/></td></tr>
</table>
<input type='submit' value='Execute'/>
</form>
