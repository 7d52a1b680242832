<%@ page import="com.ibm.db.beans.DBConnectionSpec" %>
<jsp:useBean id="details" class="com.ibm.samples.survey.SurveyDetailsViewBean" />
<jsp:useBean id="master" class="com.ibm.samples.survey.SurveyMasterViewBean" />
<%
	DBConnectionSpec connectionSpec = (DBConnectionSpec) session.getAttribute("connectionJSPServletDBbean");
	details.setConnectionSpec(connectionSpec);
	details.setSurveyId("1");
	details.setUserid((String) session.getAttribute("userid5"));
	details.setQ1((String) session.getAttribute("Q15"));
	details.setQ2((String) session.getAttribute("Q23"));
	details.setQ3((String) session.getAttribute("Q33"));
	details.setQ4((String) session.getAttribute("Q43"));
	details.setQ5((String) session.getAttribute("Q53"));
	details.execute();
	details.close();
	master.setConnectionSpec(connectionSpec);
	master.setSurveyid("1");
	master.execute();
%>
<html>
<head><title>Survey results</title></head>
<body>
<h1>Survey results</h1>
<p>Your answers are saved. All the answers:</p>
<table border="1">
<tr><th>Name</th><th>1</th><th>2</th><th>3</th><th>4</th><th>5</th></tr>
<% if (master.first()) do { %>
<tr><td><%= master.getSURVEY_USER_ID() %></td><td><%= master.getSURVEY_Q1() %></td><td><%= master.getSURVEY_Q2() %></td>
<td><%= master.getSURVEY_Q3() %></td><td><%= master.getSURVEY_Q4() %></td><td><%= master.getSURVEY_Q5() %></td></tr>
<% } while (master.next()); master.close(); %>
</table>
<p><a href="../index.html">Samples</a></p>
</body>
</html>
