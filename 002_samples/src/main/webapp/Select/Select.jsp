<jsp:useBean id="select" class="com.ibm.samples.select.SelectBeanViewBean" />
<%
	select.setOption(0, "Red");
	select.setOption(1, "Green");
	select.setOption(2, "Blue");
	select.setOption(3, "Yellow");
	select.setOption(4, "Black");
	select.first();
%>
<html>
<head><title>Select</title></head>
<body>
<h1>Select</h1>
<select name="color">
<% while (select.hasNext()) { %>
<option><%= select.nextOption() %></option>
<% } %>
</select>
<p><a href="../index.html">Samples</a></p>
</body>
</html>
