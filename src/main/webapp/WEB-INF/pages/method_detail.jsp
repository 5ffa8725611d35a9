<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.MethodDetailForm form = (com.evlavel.ui.forms.MethodDetailForm) request.getAttribute("form");
   com.evlavel.eics.descriptor.BusinessMethodDesc bmd =
      (com.evlavel.eics.descriptor.BusinessMethodDesc) request.getAttribute("bmd");
   String[][] groups = {{"copm", "Connection"}, {"ropm", "Repository"}, {"ispm", "Interaction"}};
%>
<h2>Method <%= h(form == null ? null : form.getIcName()) %>.<%= h(form == null ? null : form.getName()) %></h2>
<html:errors/>
<% if (bmd != null) { %>
<p class='description'><%= h(bmd.getDescription()) %> (adapter <%= h(bmd.getAdapterName()) %>)</p>
<% } %>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<% for (int g = 0; g < groups.length; g++) {
      java.util.Map values = (java.util.Map) request.getAttribute(groups[g][0]);
      if (values == null) continue;
%><tr><td class='valueIdHeading' colspan='2'><%= groups[g][1] %></td></tr><%
      java.util.Iterator it = new java.util.TreeMap(values).entrySet().iterator();
      while (it.hasNext()) {
         java.util.Map.Entry e = (java.util.Map.Entry) it.next();
         boolean secret = String.valueOf(e.getKey()).toLowerCase().indexOf("password") >= 0;
%><tr><td class='valueId'><%= h(e.getKey()) %>:</td><td class='value'><%= secret && e.getValue() != null ? "**********" : h(e.getValue()) %></td></tr><%
      }
   } %>
</table>
<p><a href="<%= cp %>/ic/detail.action?name=<%= u(form == null ? null : form.getIcName()) %>">back</a></p>
