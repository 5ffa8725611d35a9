<% response.sendRedirect(request.getContextPath() + "/ic/list.action"); %>
