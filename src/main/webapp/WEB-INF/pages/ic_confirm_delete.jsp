<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ICDetailForm form = (com.evlavel.ui.forms.ICDetailForm) request.getAttribute("icdform");
   String name = form == null ? null : form.getName();
%>
<h2>Delete Integration Component <%= h(name) %></h2>
<html:errors/>
<p>Delete the integration component <b><%= h(name) %></b> and all its methods?</p>
<form method='post' action='<%= cp %>/ic/delete.action'>
<input type='hidden' name='name' value='<%= h(name) %>'/>
<input type='hidden' name='delete' value='true'/>
<input type='submit' value='Delete'/>
<a href="<%= cp %>/ic/detail.action?name=<%= u(name) %>">Cancel</a>
</form>
