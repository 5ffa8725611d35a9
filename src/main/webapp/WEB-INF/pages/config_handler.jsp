<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ConfigHandlerForm form = (com.evlavel.ui.forms.ConfigHandlerForm) request.getAttribute("handlerForm");
   String[] formatters = {"java.util.logging.SimpleFormatter", "java.util.logging.XMLFormatter"};
%>
<h2>Configuration: Logging Handler <%= h(form.getHandler()) %></h2>
<html:errors/>
<form name='config_handler' method='post' action='<%= cp %>/config/handler.action'>
<input type='hidden' name='handlerIndex' value='<%= h(form.getHandlerIndex()) %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Level:</td><td><select name='level'><%
   for (int i = 0; i < com.evlavel.util.LoggerUtil.logLevels.length; i++) {
      String l = com.evlavel.util.LoggerUtil.logLevels[i];
%><option value='<%= l %>'<%= l.equals(form.getLevel()) ? " selected" : "" %>><%= l %></option><%
   }
%></select></td></tr>
<tr><td class='valueId'>Formatter:</td><td><select name='formatter'><%
   for (int i = 0; i < formatters.length; i++) {
%><option value='<%= formatters[i] %>'<%= formatters[i].equals(form.getFormatter()) ? " selected" : "" %>><%= formatters[i] %></option><%
   }
%></select></td></tr>
</table>
<input type='submit' value='Save'/>
</form>
<p><a href="<%= cp %>/config/menu.action">all handlers</a></p>
