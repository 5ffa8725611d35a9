/*
 * Renders the HTML frame shared by pages. The frame has a head with title, stylesheet, script and
 * an optional auto-refresh, then a header row of logo images, a left column of navigation links
 * and a row of toolbar images, with the page body filled in by a Tiles insert of the "body"
 * attribute. _jspService writes the markup in order and calls _jspx_meth_tiles_insert_0 where the
 * body belongs; if that tag asks to skip the page, the rest of the markup is not written. The
 * pooled InsertTag handlers live in a field created by _jspInit and released by _jspDestroy, so
 * _jspInit must run before any request is served.
 */
package org.apache.jsp.include.default_;

import com.evlavel.LVersion;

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
import javax.servlet.jsp.tagext.Tag;

public final class layout_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Paths of resources this page depends on, reported through getDependants; the static block
     * fills it with the single tag library descriptor it uses.
     */
    private static java.util.Vector _jspx_dependants;

    static {
        _jspx_dependants = new java.util.Vector(1);
        _jspx_dependants.add("/WEB-INF/struts-tiles.tld");
    }

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Pool of InsertTag handlers for inserts that set only the attribute property and have no
     * body; it is null until _jspInit runs, and its handlers are released in _jspDestroy.
     */
    private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_tiles_insert_attribute_nobody;

    public void _jspInit() {
        _jspx_tagPool_tiles_insert_attribute_nobody= org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public void _jspDestroy() {
        _jspx_tagPool_tiles_insert_attribute_nobody.release();
    }

    /**
     * Writes the whole page into the page context's JspWriter, putting cp, the request context
     * path, before each site-relative URL so links work under any deployment path; for example a
     * context path of /app turns /images/spacer.gif into /app/images/spacer.gif.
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
            // Requests a session, an 8192-character buffer and autoflush, with no error page URL.
            // The buffer size matters in the catch block, which can discard only output not yet
            // flushed: after more than 8192 characters have been written, the flushed part has
            // already been sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\r');
            out.write('\n');
 // Sets the content type again, now with the UTF-8 charset that the META tag in the head also
 // declares.
 response.setContentType("text/html; charset=UTF-8"); 
            String cp = request.getContextPath();
            // Optional refresh value placed on the request before this page runs; if the attribute
            // holds anything other than a String, the cast throws ClassCastException, which the
            // catch block handles.
            String refresh = (String) request.getAttribute("__evlavel_refresh");

            out.write("<html>\r\n\r\n<head>\r\n   <META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\r\n   <title>");
            out.print( LVersion.getCompanyName());
            out.write(" EICS</title>\r\n   <link rel='stylesheet' href='");
            out.print( cp );
            out.write("/include/default/evlavel.css'/>\r\n   <script language=\"JavaScript\" src=\"");
            out.print( cp );
            out.write("/include/evlavel.js\"></script>\r\n   ");
 
      // The refresh META tag is written only when the attribute is present, and its value goes
      // into the CONTENT attribute as given.
      if (refresh != null) {
      
            out.write("\r\n   <META HTTP-EQUIV=Refresh CONTENT=\"");
            out.print( refresh );
            out.write("\">\r\n   ");
 
      }
      
            out.write("\r\n</head>\r\n\r\n\r\n\r\n<body bgcolor=\"#FFFFFF\" leftmargin=\"0\" topmargin=\"0\"\r\n      marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<table cellpadding='0' cellspacing='0' border='0' width='100%'>\r\n<tr>\r\n\t<td colspan='3' align='right'><a\r\n\t\thref='");
            out.print( cp );
            out.write("/dev.jsp'/><img src='");
            out.print( cp );
            out.write("/images/spacer.gif' width='16' height='16' border='0' alt='spacer' border='0'/></a></td>\r\n<tr>\r\n\t<td><a href='");
            // The logo link target, image path and size come from LVersion. The image path is
            // joined to cp in Java before printing, while width and height are printed as they are
            // returned.
            out.print( LVersion.getCompanyWebsiteURL() );
            out.write("' target='company_site'><img src='");
            out.print( cp + LVersion.getCompanyLogoURL() );
            out.write("'\r\n\t\twidth='");
            out.print( LVersion.getCompanyLogoWidth() );
            out.write("' height='");
            out.print( LVersion.getCompanyLogoHeight() );
            out.write("' hspace='12' vspace='16' border='0'/></a></td>\r\n\t<td valign='bottom' align='right' width='100%'><img\r\n\t\tsrc='");
            out.print( cp );
            out.write("/images/eics.gif' width='362' height='17' border='0'\r\n\t\tvspace='0' hspace='0'\r\n\t\talt='enterprise integration component server'/></td>\r\n\t<td nowrap valign='bottom' class='version'></td>\r\n</tr>\r\n</table>\r\n\r\n<!--\r\n<table cellpadding='0' cellspacing='0' border='0' width='100%'>\r\n<tr>\r\n\t<td bgColor='#000000'><img src='");
            out.print( cp );
            out.write("/images/spacer.gif'\r\n\t\twidth='1' height='1' border='0'/></td>\r\n</tr>\r\n<tr>\r\n\t<td bgColor='#365C9D' width='100%'><img src='");
            out.print( cp );
            out.write("/images/ripple.gif' width='581' height='77' border='0'/></td>\r\n</tr>\r\n</table>\r\n-->\r\n\r\n<table cellpadding='0' cellspacing='0' border='0'>\r\n<tr>\r\n\t<td valign='top'>\r\n\t\t<table cellpadding='0' cellspacing='0' border='0'>\r\n\t\t<tr>\r\n<!--\r\n\t\t\t\tonMouseOver=\"swapImage('eiscs', '");
            out.print( cp );
            out.write("/images/sidenav/eis_connections_over.gif');\"\r\n\t\t\t\tonMouseOut=\"swapImage('eiscs', '");
            out.print( cp );
            out.write("/images/sidenav/eis_connections.gif');\"\r\n-->\r\n\t\t\t<td><a href='");
            out.print( cp );
            out.write("/notavailable.jsp'><img name='eiscs'\r\n\t\t\t\tsrc='");
            out.print( cp );
            out.write("/images/sidenav/eis_connections.gif'\r\n\t\t\t\twidth='104' height='83' border='0'/></a></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td><a href='");
            out.print( cp );
            out.write("/ic/list.action'><img\r\n\t\t\t\tsrc='");
            out.print( cp );
            out.write("/images/sidenav/integration_components.gif'\r\n\t\t\t\twidth='104' height='71' border='0'/></a></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td><a href='");
            out.print( cp );
            out.write("/config/menu.action'><img\r\n\t\t\t\tsrc='");
            out.print( cp );
            out.write("/images/sidenav/configuration.gif'\r\n\t\t\t\twidth='104' height='66' border='0'/></a></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td><a href='http://www.vendor.example/support'><img\r\n\t\t\t\tsrc='");
            out.print( cp );
            out.write("/images/sidenav/online_support2.gif'\r\n\t\t\t\twidth='104' height='70' border='0'/></a></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td><a href='");
            out.print( cp );
            out.write("/notavailable.jsp'><img\r\n\t\t\t\tsrc='");
            out.print( cp );
            out.write("/images/sidenav/help2.gif'\r\n\t\t\t\twidth='104' height='60' border='0'/></a></td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n\t<td width='100%' valign='top' background='");
            out.print( cp );
            out.write("/images/bg.gif'>\r\n\t\t<table cellpadding='0' cellspacing='0' border='0' width='100%'>\r\n\t\t<tr>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img src='");
            out.print( cp );
            out.write("/images/spacer.gif' width='9' height='54' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img hspace='1' vspace='1' src='");
            out.print( cp );
            out.write("/images/wizbar/1.gif' width='106' height='55' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img hspace='1' vspace='1' src='");
            out.print( cp );
            out.write("/images/wizbar/2.gif' width='123' height='55' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img hspace='1' vspace='1' src='");
            out.print( cp );
            out.write("/images/wizbar/3.gif' width='104' height='55' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img hspace='1' vspace='1' src='");
            out.print( cp );
            out.write("/images/wizbar/4.gif' width='92' height='55' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif'><a href='#'><img hspace='1' vspace='1' src='");
            out.print( cp );
            out.write("/images/wizbar/5.gif' width='87' height='55' border='0'/></a></td>\r\n\t\t\t<td background='");
            out.print( cp );
            out.write("/images/wizbar/bg.gif' width='100%'><img src='");
            out.print( cp );
            out.write("/images/spacer.gif' width='1' height='55' border='0'/></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td colspan='7'><img src='");
            out.print( cp );
            out.write("/images/spacer.gif'\r\n\t\t\t\twidth='475' height='1' border='0'/></td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\r\n\t\t");
// Inserts the Tiles attribute named body here. A true result means the tag ended with SKIP_PAGE,
// so the method returns at once without writing the closing markup, and the finally block still
// releases the page context.
if (_jspx_meth_tiles_insert_0(_jspx_page_context))
                return;
            out.write("\r\n\t\t<p>&nbsp;</p>\r\n\r\n\t</td>\r\n</tr>\r\n</table>\r\n\r\n</body>\r\n\r\n\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently. Any other throwable first clears buffered
            // output, when there is a buffer, so a partial page is not mixed into the error
            // handling, and is then passed to handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early return after the insert; _jspxFactory is
            // null only if getDefaultFactory itself failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Borrows an InsertTag from the pool and binds it to the page context, with no parent tag and
     * the attribute name body. It then runs the tag's start and end steps, acting only on the
     * doEndTag result. The handler goes back to the pool only on the normal path, and the caller
     * treats a true return as the signal to stop rendering.
     */
    private boolean _jspx_meth_tiles_insert_0(PageContext _jspx_page_context)
                throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  tiles:insert
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_tagPool_tiles_insert_attribute_nobody.get(org.apache.struts.taglib.tiles.InsertTag.class);
        _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_insert_0.setParent(null);
        _jspx_th_tiles_insert_0.setAttribute("body");
        int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
        if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
            return true;
        _jspx_tagPool_tiles_insert_attribute_nobody.reuse(_jspx_th_tiles_insert_0);
        return false;
    }
}
