<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ICForm form = (com.evlavel.ui.forms.ICForm) request.getAttribute("inmForm");
   com.evlavel.ui.forms.NewMEForm nmForm = form instanceof com.evlavel.ui.forms.NewMEForm ? (com.evlavel.ui.forms.NewMEForm) form : null;
   String[] adapterNames = (String[]) request.getAttribute("adapterNames");
   boolean event = form != null && form.isEvent();
%>
<h2>New <%= event ? "Event" : "Method" %> of <%= h(form == null ? null : form.getIcName()) %></h2>
<html:errors/>
<form name='me_new' method='post' action='<%= cp %>/method/new.action'>
<input type='hidden' name='icName' value='<%= h(form == null ? null : form.getIcName()) %>'/>
<input type='hidden' name='event' value='<%= event %>'/>
<table class='props' cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Name:</td><td><input type='text' name='name' size='40' value='<%= h(nmForm == null ? null : nmForm.getName()) %>'/></td></tr>
<tr><td class='valueId'>Description:</td><td><textarea name='desc' cols='40' rows='3'><%= h(nmForm == null ? null : nmForm.getDesc()) %></textarea></td></tr>
<tr><td class='valueId'>Adapter:</td><td><select name='adapterName'><%
   for (int i = 0; adapterNames != null && i < adapterNames.length; i++) {
%><option value='<%= h(adapterNames[i]) %>'<%= adapterNames[i].equals(form == null ? null : form.getAdapterName()) ? " selected" : "" %>><%= h(adapterNames[i]) %></option><%
   }
%></select></td></tr>
</table>
<input type='submit' value='Next'/>
</form>
