<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.NewMEForm form = (com.evlavel.ui.forms.NewMEForm) request.getAttribute("nmForm");
   String[] cfJNDINames = (String[]) request.getAttribute("cfJNDINames");
   String[][] groups = {{"cprops", "_cprop_", "Connection"}, {"rprops", "_rprop_", "Repository"},
      {"ecprops", "_eprop_", "Event Connection"}};
   boolean connectionSide = false;
   for (int i = 0; i < groups.length; i++) {
      Object props = request.getAttribute(groups[i][0]);
      connectionSide |= props != null && ((com.evlavel.common.Property[]) props).length > 0;
   }
   if (!connectionSide && request.getAttribute("iprops") != null) {
      // nothing to ask on the connection side: the interaction step comes at once
%><jsp:include page="method_iprops.jsp"/><%
      return;
   }
%>
<h2>Connection Properties of <%= h(form == null ? null : form.getName()) %></h2>
<html:errors/>
<form name='method_cprops' method='post' action='<%= cp %>/method/cprops.action' enctype='multipart/form-data'>
<input type='hidden' name='icName' value='<%= h(form == null ? null : form.getIcName()) %>'/>
<input type='hidden' name='name' value='<%= h(form == null ? null : form.getName()) %>'/>
<input type='hidden' name='desc' value='<%= h(form == null ? null : form.getDesc()) %>'/>
<input type='hidden' name='adapterName' value='<%= h(form == null ? null : form.getAdapterName()) %>'/>
<input type='hidden' name='event' value='<%= form != null && form.isEvent() %>'/>
<input type='hidden' name='modify' value='<%= form != null && form.isModify() %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<% if (cfJNDINames != null && cfJNDINames.length > 0) { %>
<tr><td class='valueId'>Connection Factory:</td><td><select name='cfJNDIName'><%
   for (int i = 0; i < cfJNDINames.length; i++) {
%><option value='<%= h(cfJNDINames[i]) %>'><%= h(cfJNDINames[i]) %></option><%
   }
%></select></td></tr>
<% }
   if (request.getAttribute("useDefaultCSpec") != null) { %>
<tr><td class='valueId'>Use Default Connection:</td><td><input type='checkbox' name='useDefaultCSpec' value='true' checked/></td></tr>
<% }
   for (int i = 0; i < groups.length; i++) {
      Object props = request.getAttribute(groups[i][0]);
      if (props != null && ((com.evlavel.common.Property[]) props).length > 0) {
         request.setAttribute("props", props);
%><tr><td class='valueIdHeading' colspan='2'><%= groups[i][2] %></td></tr>
<jsp:include page="/include/default/propertyrow.jsp"><jsp:param name="prefix" value="<%= groups[i][1] %>"/></jsp:include><%
      }
   }
   if (request.getAttribute("xslt") != null) { %>
<tr><td class='valueId'>XSLT File:</td><td><input type='file' name='xsltFile'/></td></tr>
<% } %>
</table>
<% if (request.getAttribute("xslt") == null && (form == null || !form.isEvent())) { %>
<input type='submit' name='action' value='Test Connection'/>
<% } %>
<input type='submit' value='Next'/>
</form>
