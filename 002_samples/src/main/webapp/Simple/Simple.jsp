<jsp:useBean id="simple" class="com.ibm.samples.simple.SimpleViewBean" />
<% simple.setMessage(request.getParameter("message")); %>
<html>
<head><title>Simple</title></head>
<body>
<h1>Simple</h1>
<p>The message is: <%= simple.getMessage() %></p>
<form action="Simple.jsp">
<p>Message <input name="message"> <input type="submit" value="Show"></p>
</form>
<p><a href="../index.html">Samples</a></p>
</body>
</html>
