<%@ include file="common.jspf" %><%
   String icName = request.getParameter("icName");
   String methodName = request.getParameter("methodName");
%>
<h2>Delete Method <%= h(icName) %>.<%= h(methodName) %></h2>
<html:errors/>
<p>Delete the method <b><%= h(methodName) %></b> and its schemas?</p>
<form method='post' action='<%= cp %>/method/delete.action'>
<input type='hidden' name='icName' value='<%= h(icName) %>'/>
<input type='hidden' name='methodName' value='<%= h(methodName) %>'/>
<input type='hidden' name='delete' value='true'/>
<input type='submit' value='Delete'/>
<a href="<%= cp %>/ic/detail.action?name=<%= u(icName) %>">Cancel</a>
</form>
