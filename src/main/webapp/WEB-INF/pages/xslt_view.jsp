<%@ include file="common.jspf" %><%
   String icName = request.getParameter("icName");
   String methodName = request.getParameter("methodName");
   com.evlavel.ui.demo.DemoXslts xslts = (com.evlavel.ui.demo.DemoXslts) session.getAttribute("demoXslts");
   com.evlavel.ui.demo.DemoXslt xslt = null;
   for (int i = 0; xslts != null && i < xslts.getXslts().length; i++) {
      if (xslts.getXslts()[i].getName().equals(methodName)) xslt = xslts.getXslts()[i];
   }
%>
<h2>XSLT <%= h(icName) %>.<%= h(methodName) %></h2>
<% if (xslt == null) { %>
<p>No XSLT of that name was uploaded in this session.</p>
<% } else { %>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Name:</td><td class='value'><%= h(xslt.getName()) %></td></tr>
<tr><td class='valueId'>Description:</td><td class='value'><%= h(xslt.getDesc()) %></td></tr>
<tr><td class='valueId'>File:</td><td class='value'><%= h(xslt.getFilename()) %></td></tr>
</table>
<% } %>
<p><a href="<%= cp %>/ic/detail.action?name=<%= u(icName) %>">back</a></p>
