<% response.sendRedirect("item.do"); %>
