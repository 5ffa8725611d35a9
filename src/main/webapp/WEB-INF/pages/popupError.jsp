<%@ include file="common.jspf" %><html>
<head>
<title>Error</title>
<link rel="stylesheet" type="text/css" href="<%= cp %>/include/default/evlavel.css"/>
</head>
<body>
<h2>Error</h2>
<html:errors/>
<p><a href="javascript:self.close();">close</a></p>
</body>
</html>
