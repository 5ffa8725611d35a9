<%@ include file="common.jspf" %><%
   String onLoad = (String) request.getAttribute("onLoad");
   com.evlavel.ui.forms.NewICForm form = (com.evlavel.ui.forms.NewICForm) request.getAttribute("newICForm");
%><html>
<head>
<title>New Integration Component</title>
<link rel="stylesheet" type="text/css" href="<%= cp %>/include/default/evlavel.css"/>
</head>
<body<% if (onLoad != null) { %> onLoad="<%= h(onLoad) %>"<% } %>>
<h2>New Integration Component</h2>
<html:errors/>
<form name='newic' method='post' action='<%= cp %>/ic/new.action'>
<table cellpadding='3' cellspacing='0' border='0'>
<tr><td class='valueId'>Name:</td><td><input type='text' name='name' size='40' value='<%= h(form == null ? null : form.getName()) %>'/></td></tr>
<tr><td class='valueId'>Description:</td><td><textarea name='desc' cols='40' rows='4'><%= h(form == null ? null : form.getDesc()) %></textarea></td></tr>
</table>
<input type='submit' value='Create'/>
<button type='submit' name='cancel' value='true'>Cancel</button>
</form>
</body>
</html>
