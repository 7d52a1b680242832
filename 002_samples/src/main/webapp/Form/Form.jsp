<jsp:useBean id="form" class="com.ibm.samples.form.FormViewBean" />
<jsp:setProperty name="form" property="*" />
<html>
<head><title>Form</title></head>
<body>
<h1>What you entered</h1>
<table>
<tr><td>First name</td><td><%= form.getFirstname() %></td></tr>
<tr><td>Last name</td><td><%= form.getLastname() %></td></tr>
<tr><td>Street</td><td><%= form.getStreet() %></td></tr>
<tr><td>City</td><td><%= form.getCity() %></td></tr>
<tr><td>State</td><td><%= form.getState() %></td></tr>
<tr><td>Zip</td><td><%= form.getZip() %></td></tr>
<tr><td>Phone</td><td><%= form.getPhone() %></td></tr>
<tr><td>Email</td><td><%= form.getEmail() %></td></tr>
</table>
<p><a href="Form.html">Back</a></p>
</body>
</html>
