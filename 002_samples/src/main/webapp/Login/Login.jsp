<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<% if (session.getAttribute("error_message") != null) { %>
<p><b><%= session.getAttribute("error_message") %></b></p>
<% } %>
<form method="post" action="${pageContext.request.contextPath}/Controllers/LogonServlet">
<input type="hidden" name="command" value="<%= session.getAttribute("final_page") %>">
<input type="hidden" name="db_region" value="<%= request.getParameter("db_region") %>">
<p>User ID <input name="userID" value="sa"></p>
<p>Password <input type="password" name="password"></p>
<p><input type="checkbox" name="dataSourceName" value="yes"> Use the server's data source in place of its driver and URL</p>
<p><input type="submit" value="Login"></p>
</form>
</body>
</html>
