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
<p>Driver <input name="driver" size="40" value="org.h2.Driver"></p>
<p>URL <input name="url" size="40" value="jdbc:h2:mem:samples;DB_CLOSE_DELAY=-1"></p>
<p><input type="checkbox" name="dataSourceName" value="yes"> Use the server's data source in place of the driver and URL</p>
<p><input type="submit" value="Login"></p>
</form>
</body>
</html>
