<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<p>Error ${error_object.errorCode}: ${error_object.errorMsg}</p>
<a href="${link_url}">${link_name}</a>
</body>
</html>
