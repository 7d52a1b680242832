<%@ page import="com.ibm.db.beans.DBConnectionSpec" %>
<jsp:useBean id="counter" class="com.ibm.samples.counter.CounterViewBean" />
<%
	counter.setConnectionSpec((DBConnectionSpec) session.getAttribute("connectionJSPServletDBbean"));
	counter.setCOUNTER_ROW_IDENTIFIER("Counter.jsp");
%>
<html>
<head><title>Counter</title></head>
<body>
<h1>Counter</h1>
<p>This page has been visited <%= counter.getCountAndUpdate() %> times.</p>
<p><a href="../index.html">Samples</a></p>
</body>
</html>
