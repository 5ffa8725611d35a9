<%@ include file="common.jspf" %><%
   com.evlavel.eics.descriptor.IntegrationComponentDesc icd =
      (com.evlavel.eics.descriptor.IntegrationComponentDesc) request.getAttribute("icd");
%>
<h2>Integration Component <%= icd == null ? "" : h(icd.getName()) %></h2>
<html:errors/>
<% if (icd != null) { %>
<p class='description'><%= h(icd.getDescription()) %></p>
<p><a href="<%= cp %>/ic/delete.action?name=<%= u(icd.getName()) %>">delete</a></p>
<% } %>
<%@ include file="icons.jspf" %>
<p><a href="<%= cp %>/ic/list.action">all integration components</a></p>
