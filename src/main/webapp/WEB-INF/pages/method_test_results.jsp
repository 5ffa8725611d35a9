<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ICMethodForm form = (com.evlavel.ui.forms.ICMethodForm) request.getAttribute("imtForm");
   org.jdom.Document responseDoc = (org.jdom.Document) request.getAttribute("responseDoc");
   String icName = form == null ? null : form.getIcName();
   String methodName = form == null ? null : form.getMethodName();
%>
<h2>Results of <%= h(icName) %>.<%= h(methodName) %></h2>
<html:errors/>
<p><a href="<%= cp %>/xml/request.xml" target="_blank">request document</a> |
<a href="<%= cp %>/xml/response.xml" target="_blank">response document</a> |
<a href="<%= cp %>/method/init_test.action?icName=<%= u(icName) %>&amp;methodName=<%= u(methodName) %>">test again</a></p>
<% if (responseDoc != null) { %>
<pre class='response'><%= h(new org.jdom.output.XMLOutputter("  ", true).outputString(responseDoc)) %></pre>
<% } %>
