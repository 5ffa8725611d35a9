<html>
<head><title>Not available</title>
<link rel="stylesheet" type="text/css" href="<%= request.getContextPath() %>/include/default/evlavel.css"/></head>
<body>
<h2>Not available</h2>
<p>This part is not available in this installation.</p>
</body>
</html>
