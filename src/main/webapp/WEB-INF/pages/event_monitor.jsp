<%@ include file="common.jspf" %><%
   com.evlavel.ui.forms.ICMethodForm form = (com.evlavel.ui.forms.ICMethodForm) request.getAttribute("methodForm");
   String icName = form == null ? null : form.getIcName();
%>
<h2>Events of <%= h(icName) %>.<%= h(form == null ? null : form.getMethodName()) %></h2>
<html:errors/>
<p>The messages received since the monitor started; the page refreshes itself.</p>
<%@ include file="icons.jspf" %>
<p><a href="<%= cp %>/ic/detail.action?name=<%= u(icName) %>&amp;stopSubscriber=true">stop monitoring</a></p>
