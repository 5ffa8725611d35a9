<%@ include file="common.jspf" %><%
   com.evlavel.eics.catalog.Category category = (com.evlavel.eics.catalog.Category) session.getAttribute("category");
   com.evlavel.eics.catalog.Function[] functions = (com.evlavel.eics.catalog.Function[]) request.getAttribute("functions");
%><html>
<head>
<title>Catalog</title>
<link rel="stylesheet" type="text/css" href="<%= cp %>/include/default/evlavel.css"/>
</head>
<body>
<h2>Catalog<%= category == null ? "" : ": " + h(category.getName()) %></h2>
<html:errors/>
<p><a href="<%= cp %>/method/browse.action?root=true">top</a><% if (category != null && category.getParent() != null) { %>
 | <a href="<%= cp %>/method/browse.action?up=1">up</a><% } %></p>
<%@ include file="icons.jspf" %>
<% if (functions != null) { %>
<ul><% for (int i = 0; i < functions.length; i++) { %><li><%= h(functions[i].getDescription() == null ? functions[i].getName() : functions[i].getDescription()) %></li><% } %></ul>
<% } %>
</body>
</html>
