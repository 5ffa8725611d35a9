/*
 * Writes an HTML fragment with no html or body wrapper: a one-column table of image links used as
 * side navigation, followed by a spacer image. Each row links to a page under the request context
 * path and carries onMouseOver and onMouseOut handlers that call switchImage with the row's image
 * name and the hover or normal image URL. The page in which this markup ends up must therefore
 * supply a JavaScript switchImage function for the hover effect to work. The class has no tag
 * handlers and no init or destroy steps, so _jspService does all of its work.
 */
package org.apache.jsp.include.default_;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Holds no state apart from _jspx_dependants, and every per-request value is a local in
 * _jspService, so one instance can serve concurrent requests.
 */
public final class menu_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * No initializer or static block assigns this field, so it stays null and getDependants
     * returns null rather than an empty list.
     */
    private static java.util.Vector _jspx_dependants;


    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Renders the fragment into the page context's writer, printing cRoot before every link and
     * image path; for a context path of /app, the first link becomes /app/welcome.jsp and its
     * image /app/images/sidenav/integration.gif.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Asks for a session, an 8192-character buffer and autoflush, with no error page URL;
            // the buffer size lets the catch block discard output that has not yet been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // The context path is read once and reused for every URL below.
            String cRoot = request.getContextPath();
      
            // Each row follows one pattern: the img name attribute equals the first switchImage
            // argument, and the hover image is the normal image name with _over before .gif.
            // Adding a row means keeping those three names in step.
            out.write("<table width=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/welcome.jsp\"\r\n      onMouseOver=\"switchImage('integration', '");
            out.print( cRoot );
            out.write("/images/sidenav/integration_over.gif');\"\r\n      onMouseOut=\"switchImage('integration', '");
            out.print( cRoot );
            out.write("/images/sidenav/integration.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/integration.gif\" name=\"integration\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/connectors/list.jsp\"\r\n      onMouseOver=\"switchImage('connectors', '");
            out.print( cRoot );
            out.write("/images/sidenav/connectors_over.gif');\"\r\n      onMouseOut=\"switchImage('connectors', '");
            out.print( cRoot );
            out.write("/images/sidenav/connectors.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/connectors.gif\" name=\"connectors\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/ic/list.action\"\r\n      onMouseOver=\"switchImage('integration_components', '");
            out.print( cRoot );
            out.write("/images/sidenav/integration_components_over.gif');\"\r\n      onMouseOut=\"switchImage('integration_components', '");
            out.print( cRoot );
            out.write("/images/sidenav/integration_components.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/integration_components.gif\" name=\"integration_components\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            // This row links to the same /ic/list.action target as the row above; only its image
            // name and files differ.
            out.write("/ic/list.action\"\r\n      onMouseOver=\"switchImage('reference_connectors', '");
            out.print( cRoot );
            out.write("/images/sidenav/reference_connectors_over.gif');\"\r\n      onMouseOut=\"switchImage('reference_connectors', '");
            out.print( cRoot );
            out.write("/images/sidenav/reference_connectors.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/reference_connectors.gif\" name=\"reference_connectors\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/method/new.jsp\"\r\n      onMouseOver=\"switchImage('database', '");
            out.print( cRoot );
            out.write("/images/sidenav/database_over.gif');\"\r\n      onMouseOut=\"switchImage('database', '");
            out.print( cRoot );
            out.write("/images/sidenav/database.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/database.gif\" name=\"database\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            // From this row on, every remaining row links to /ic/detail.jsp and differs only in
            // its image name and files.
            out.write("/ic/detail.jsp\"\r\n      onMouseOver=\"switchImage('file', '");
            out.print( cRoot );
            out.write("/images/sidenav/file_over.gif');\"\r\n      onMouseOut=\"switchImage('file', '");
            out.print( cRoot );
            out.write("/images/sidenav/file.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/file.gif\" name=\"file\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/ic/detail.jsp\"\r\n      onMouseOver=\"switchImage('documentation', '");
            out.print( cRoot );
            out.write("/images/sidenav/documentation_over.gif');\"\r\n      onMouseOut=\"switchImage('documentation', '");
            out.print( cRoot );
            out.write("/images/sidenav/documentation.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/documentation.gif\" name=\"documentation\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/ic/detail.jsp\"\r\n      onMouseOver=\"switchImage('developers', '");
            out.print( cRoot );
            out.write("/images/sidenav/developers_over.gif');\"\r\n      onMouseOut=\"switchImage('developers', '");
            out.print( cRoot );
            out.write("/images/sidenav/developers.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/developers.gif\" name=\"developers\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n<td><a href=\"");
            out.print( cRoot );
            out.write("/ic/detail.jsp\"\r\n   onMouseOver=\"switchImage('deployment_guide', '");
            out.print( cRoot );
            out.write("/images/sidenav/deployment_guide_over.gif');\"\r\n   onMouseOut=\"switchImage('deployment_guide', '");
            out.print( cRoot );
            out.write("/images/sidenav/deployment_guide.gif');\"><img \r\n   src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/deployment_guide.gif\" name=\"deployment_guide\"\r\n   border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/ic/detail.jsp\"\r\n      onMouseOver=\"switchImage('api_reference', '");
            out.print( cRoot );
            out.write("/images/sidenav/api_reference_over.gif');\"\r\n      onMouseOut=\"switchImage('api_reference', '");
            out.print( cRoot );
            out.write("/images/sidenav/api_reference.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            out.write("/images/sidenav/api_reference.gif\" name=\"api_reference\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n<tr>\r\n   <td><a href=\"");
            out.print( cRoot );
            out.write("/ic/detail.jsp\"\r\n      onMouseOver=\"switchImage('about', '");
            out.print( cRoot );
            out.write("/images/sidenav/about_over.gif');\"\r\n      onMouseOut=\"switchImage('about', '");
            out.print( cRoot );
            out.write("/images/sidenav/about.gif');\"><img \r\n      src=\"");
            out.print( cRoot );
            // After the table, a fixed 143 by 50 spacer image is written below the links.
            out.write("/images/sidenav/about.gif\" name=\"about\"\r\n      border=\"0\"></a></td>\r\n</tr>\r\n</table>\r\n<img src='");
            out.print( cRoot );
            out.write("/images/spacer.gif' width='143' height='50' border='0' alt='spacer'/>\r\n");
        } catch (Throwable t) {
            // A SkipPageException ends rendering without further output. For anything else,
            // buffered output is cleared when a buffer exists and the throwable goes to
            // handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context back to the factory whether the fragment finished, was
            // skipped or failed; the null check covers a failure in getDefaultFactory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
