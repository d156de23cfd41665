<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,cn.telmero.example.Item" %>
<%@ taglib uri="/phosphorframework" prefix="ph" %>
<html>
<body>
<p>Online users: ${userCounter}. Current user: ${current_user_info.name}</p>
<form action="item.do" method="post">
	<input type="hidden" name="action" value="add">
	<input name="name"> <input type="submit" value="Add">
</form>
<form action="item.do" method="post">
	<input type="hidden" name="action" value="login">
	<input name="user"> <input type="submit" value="Log in">
</form>
<table>
<%
	List rows = (List) request.getAttribute("current_query_result");
	for (int i = 0; rows != null && i < rows.size(); i++) {
		Item item = (Item) rows.get(i);
%>
	<tr class="<ph:interactiveRow first="odd" second="even"/>"><td><%= item.getId() %></td><td><%= item.getName() %></td></tr>
<%	} %>
</table>
<ph:pageForm action="item.do"/>
</body>
</html>
