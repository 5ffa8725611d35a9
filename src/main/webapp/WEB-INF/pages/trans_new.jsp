<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ICForm form = (com.evlavel.ui.forms.ICForm) request.getAttribute("icForm");
   String[] methodnames = (String[]) request.getAttribute("methodnames");
   String[] xsltnames = (String[]) request.getAttribute("xsltnames");
   java.util.List choices = new java.util.ArrayList();
   if (methodnames != null) choices.addAll(java.util.Arrays.asList(methodnames));
   if (xsltnames != null) choices.addAll(java.util.Arrays.asList(xsltnames));
   int maxrows = Math.max(1, choices.size());
   String icName = form == null ? request.getParameter("icName") : form.getIcName();
%>
<h2>New Transaction of <%= h(icName) %></h2>
<html:errors/>
<form name='trans_new' method='post' action='<%= cp %>/trans/create.action'>
<input type='hidden' name='icName' value='<%= h(icName) %>'/>
<input type='hidden' name='maxrows' value='<%= maxrows %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Name:</td><td colspan='2'><input type='text' name='name' size='40'/></td></tr>
<tr><td class='valueId'>Description:</td><td colspan='2'><input type='text' name='desc' size='40'/></td></tr>
<tr><th>Step</th><th>Commit</th><th>Rollback</th></tr>
<% for (int i = 0; i < maxrows; i++) { %>
<tr><td class='valueId'><%= i + 1 %></td><%
      String[] kinds = {"_commits", "_rollbacks"};
      for (int k = 0; k < kinds.length; k++) {
%><td><select name='<%= kinds[k] + i %>'><option value=''></option><%
         for (int j = 0; j < choices.size(); j++) {
%><option value='<%= h(choices.get(j)) %>'><%= h(choices.get(j)) %></option><%
         }
%></select></td><%
      }
%></tr>
<% } %>
</table>
<input type='submit' value='Create'/>
</form>
