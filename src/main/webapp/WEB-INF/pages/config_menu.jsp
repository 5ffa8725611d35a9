<%@ include file="common.jspf" %><%
   String level = (String) request.getAttribute("level");
%>
<h2>Configuration: Logging</h2>
<html:errors/>
<form name='config_menu' method='post' action='<%= cp %>/config/menu.action'>
<input type='hidden' name='userAction' value='1'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Global level:</td><td><select name='defaultLevel'><%
   for (int i = 0; i < com.evlavel.util.LoggerUtil.logLevels.length; i++) {
      String l = com.evlavel.util.LoggerUtil.logLevels[i];
%><option value='<%= l %>'<%= l.equals(level) ? " selected" : "" %>><%= l %></option><%
   }
%></select></td></tr>
</table>
<input type='submit' value='Save'/>
</form>
<p>Handlers:</p>
<%@ include file="icons.jspf" %>
