<%@ include file="common.jspf" %>
<h2>Integration Components</h2>
<html:errors/>
<p><a href="javascript:popup('<%= cp %>/ic/new.action?first=true', 'newic', 'width=450,height=300,resizable=yes');">New Integration Component</a></p>
<table class='list' cellpadding='3' cellspacing='0' border='0'>
<tr><th>Name</th><th>Description</th><th>&nbsp;</th></tr>
<%
   java.util.List icds = (java.util.List) request.getAttribute("icds");
   for (int i = 0; icds != null && i < icds.size(); i++) {
      com.evlavel.eics.descriptor.IntegrationComponentDesc icd =
         (com.evlavel.eics.descriptor.IntegrationComponentDesc) icds.get(i);
%><tr class='ic'>
   <td><a href="<%= cp %>/ic/detail.action?name=<%= u(icd.getName()) %>"><%= h(icd.getName()) %></a></td>
   <td><%= h(icd.getDescription()) %></td>
   <td><a href="<%= cp %>/ic/delete.action?name=<%= u(icd.getName()) %>">delete</a></td>
</tr><%
   }
%>
</table>
