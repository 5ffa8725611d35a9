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
<%
   java.util.Collection bms = (java.util.Collection) request.getAttribute("bms");
   if (icd != null && bms != null && !bms.isEmpty()) {
%><p>Details: <%
      for (java.util.Iterator it = bms.iterator(); it.hasNext();) {
         com.evlavel.eics.descriptor.BusinessMethodDesc bmd = (com.evlavel.eics.descriptor.BusinessMethodDesc) it.next();
%> <a href="<%= cp %>/method/detail.action?icName=<%= u(icd.getName()) %>&amp;name=<%= u(bmd.getName()) %>"><%= h(bmd.getName()) %></a><%
      }
%></p><%
   }
%>
<p><a href="<%= cp %>/ic/list.action">all integration components</a></p>
