<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.NewMEForm form = (com.evlavel.ui.forms.NewMEForm) request.getAttribute("nmForm");
   com.evlavel.eics.descriptor.BusinessMethodDesc bmd =
      (com.evlavel.eics.descriptor.BusinessMethodDesc) request.getAttribute("method");
   com.evlavel.eics.plugin.Plugin[] plugins = (com.evlavel.eics.plugin.Plugin[]) request.getAttribute("plugins");
   boolean event = bmd != null && bmd.isEvent();
%>
<h2>Interaction Properties of <%= h(form == null ? null : form.getName()) %></h2>
<html:errors/>
<% if (request.getAttribute("showBrowse") != null) { %>
<p><a href="javascript:popup('<%= cp %>/method/browse.action?root=true', 'browse', 'width=500,height=500,scrollbars=yes,resizable=yes');">Browse the catalog</a></p>
<% } %>
<form name='method_iprops' method='post' action='<%= cp %>/method/iprops.action'>
<input type='hidden' name='icName' value='<%= h(form == null ? null : form.getIcName()) %>'/>
<input type='hidden' name='name' value='<%= h(form == null ? null : form.getName()) %>'/>
<input type='hidden' name='desc' value='<%= h(form == null ? null : form.getDesc()) %>'/>
<input type='hidden' name='adapterName' value='<%= h(form == null ? null : form.getAdapterName()) %>'/>
<input type='hidden' name='event' value='<%= event %>'/>
<input type='hidden' name='modify' value='<%= form != null && form.isModify() %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<% if (request.getAttribute("iprops") != null) {
      request.setAttribute("props", request.getAttribute("iprops"));
%><jsp:include page="/include/default/propertyrow.jsp"><jsp:param name="prefix" value="_iprop_"/><jsp:param name="findFirstFocus" value="true"/></jsp:include><%
   }
   for (int i = 0; plugins != null && i < plugins.length; i++) {
      com.evlavel.common.Property[] pprops = plugins[i].getInteractionProperties(bmd);
      if (pprops != null && pprops.length > 0) {
         request.setAttribute("props", pprops);
%><tr><td class='valueIdHeading' colspan='2'><%= h(plugins[i].getDisplayName()) %></td></tr>
<jsp:include page="/include/default/propertyrow.jsp"><jsp:param name="prefix" value="_pprop_"/></jsp:include><%
      }
   }
   if (event) { %>
<tr><td class='valueIdHeading' colspan='2'>Event Destination</td></tr>
<tr><td class='valueId'>JMS Type:</td><td><select name='jmsType'><option value='0'>Topic</option><option value='1'>Queue</option></select></td></tr>
<tr><td class='valueId'>Connection Factory:</td><td><input type='text' name='eventConnectionFactoryName' value='Default' size='40'/></td></tr>
<tr><td class='valueId'>Topic or Queue:</td><td><input type='text' name='eventTopicQueueName' value='Default' size='40'/></td></tr>
<tr><td class='valueId'>Message Type:</td><td><select name='messageType'><option value='0'>Text</option><option value='1'>Bytes</option><option value='2' selected>Object</option></select></td></tr>
<% } %>
</table>
<input type='submit' value='Finish'/>
</form>
