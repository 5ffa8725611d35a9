package com.evlavel.ui.actions;

import com.evlavel.common.Item;
import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.common.PropertyUtil;
import com.evlavel.common.Radio;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.Function;
import com.evlavel.eics.catalog.RenderType;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Icon;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.MethodBrowseForm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Browses a business method's catalog as a page of icons. The catalog and current category are
 * kept in the session, so each request continues from the category the user last viewed.
 */
public class MethodBrowse extends NewMECProps {
    private static final String CLASS_NAME = MethodBrowse.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Override of NewMECProps.execute() to pull the category index from the form
     * instead of the request.
     *
     * Looks up the session's catalog. If the category index is set it looks up
     * that category's subcategories and functions and sets the Business Method
     * Icons in the request. If no category is in the session the root category is
     * retrieved from the catalog.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm aform, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        logger.entering(CLASS_NAME, "execute", aform);

        // Every path, including each error, returns this browse page.
        ActionForward actionForward = mapping.findForward("method_browse");
        ActionErrors errors = new ActionErrors();
        String cp = request.getContextPath();
        MethodBrowseForm form = ((MethodBrowseForm) aform);
        String cn = form.getCategoryName();
        String up = form.getUp();

        HttpSession session = request.getSession();
        // "bmd" must already be in the session; without it the catalog cannot be loaded.
        Category category = (Category) session.getAttribute("category");
        Catalog catalog = (Catalog) session.getAttribute("catalog");
        BusinessMethodDesc bmd = (BusinessMethodDesc) session.getAttribute("bmd");

        // get catalog from businessmethod (if not already in session).
        if (catalog == null) {
            try {
                if (bmd == null) {
                    // Throwing here lands in the catch below, which reports the missing descriptor
                    // like any other catalog failure.
                    throw new CatalogException("No BusinessMethodDesc in session. Cannot load catalog.");
                }

                logger.fine("getting catalog from bmd");

                if (Demo.getCatalogFilename(bmd) != null) {
                    // a demo business method descriptor has its own catalog file.
                    logger.warning("using demo catalog");
                    catalog = Demo.getCatalog(bmd);
                } else {
                    catalog = bmd.getCatalog();
                }

                if (catalog == null) {
                    throw new NullPointerException("bmd returned null catalog");
                }

                // Cached in the session so later browse requests skip loading it.
                session.setAttribute("catalog", catalog);
            } catch (Throwable t) {
                logger.log(Level.WARNING, "throwable getting catalog", t);
                errors.add(ActionErrors.GLOBAL_ERROR, 
                    new ActionError2(t, "error.catalog.exceptionGettingCatalog", t.getMessage()));
                saveErrors(request, errors);
                // Returns early because every later step needs the catalog.
                return actionForward;
            }
        }

        // get the root category from catalog (if category is not already in session).
        try {
            // The root flag resets navigation even when a category is saved in the session.
            if (form.getRoot() || category == null) {
                logger.fine("getting root category from catalog:"+catalog);
                category = catalog.getRootCategory();

                if (category == null) {
                    throw new NullPointerException("Catalog's root category is null.");
                }
            }
        } catch (Throwable t) {
            logger.log(Level.WARNING, "throwable getting category", t);
            errors.add(ActionErrors.GLOBAL_ERROR, 
                new ActionError2(t, "error.catalog.exceptionGettingRootCategory", t.getMessage()));
            saveErrors(request, errors);
            return actionForward;
        }

        // update category in session. If cn and/or
        // up are set, then move through the category tree first.
        try {
            if (up != null) {
                // Going up is applied before descending. So up=1 with cn=2 selects the third
                // subcategory of the parent.
                category = goUp(category, up);
            }

            logger.finest("catalog  :"+catalog);
            logger.finest("category :"+category);

            // When category is null, no icons are set and the session keeps its previous category.
            if (category != null) {
                // if we are looking down the category tree then the current category
                // will not have its subcategories and functions initialized. Get the
                // subcategory at the given index.
                if (cn != null) {
                    logger.fine("getting category:"+cn);
                    // cn is the zero-based index written by the category icon links in makeIcons,
                    // not a name. A non-numeric or out-of-range value is caught below as
                    // error.catalog.initializing.
                    int i = Integer.parseInt(cn);
                    category = category.getCategories()[i];
                    category.populateFunctions();

                    if (category == null) {
                        throw new NullPointerException("Category: "+category+" returned null when calling getCategory("+cn+")");
                    }
                }

                logger.fine("setting session category:"+category);
                session.setAttribute("category", category);

                // Create the categories and functions icons
                Icon[] bis = null;
                // In ICON mode, functions become icons after the categories. Otherwise only
                // categories are icons, and the functions go to the "functions" attribute.
                if (category.getFunctionRenderType().equals(RenderType.ICON)) {
                    bis = makeIcons(cp, category.getCategories(), category.getFunctions(), bmd);
                } else {
                    bis = makeIcons(cp, category.getCategories(), null, bmd);
                    request.setAttribute("functions", category.getFunctions());
                }

                // Add the Icons to the request
                request.setAttribute("icons", bis);
            }

        } catch (Throwable t) {
            logger.log(Level.WARNING, "throwable making catalog icons", t);
            errors.add(ActionErrors.GLOBAL_ERROR, 
                new ActionError2(t, "error.catalog.initializing", t.getMessage()));
        }

        // Struts removes the errors attribute when the set is empty, so a clean request shows no
        // messages.
        saveErrors(request, errors);

        logger.exiting(CLASS_NAME, "execute", actionForward);

        return actionForward;
    }

    /**
     * Creates the category and function icons. Uses interaction descriptor
     * from the business method descriptor to set each field/item in the
     * catalog function.
     */
    private Icon[] makeIcons(String contextPath, Category[] categories, Function[] functions,
                             BusinessMethodDesc bmd) throws EICSException, InvalidDescriptorException, PropertyException {

        // A descriptor is required even when there are no functions to render.
        if (bmd == null) {
            throw new NullPointerException("Business method descriptor is null.");
        }

        int ccount = 0;
        int fcount = 0;

        if (categories != null) {
            ccount = categories.length;
        }

        if (functions != null) {
            fcount = functions.length;
        }

        // Category icons fill slots 0 to ccount-1 and function icons follow. For example, 3
        // categories and 2 functions give 5 slots, with functions at 3 and 4.
        Icon[] bis = new Icon[ccount+fcount];

        if (categories != null && categories.length > 0) {
            logger.fine("making "+categories.length+" category icons");

            for (int i=0; i<categories.length; i++) {
                // The index i becomes the categoryName parameter that execute reads back as a
                // subcategory index.
                bis[i] = new Icon("folder.gif",
                                  contextPath +"/method/browse.action?categoryName="+i,
                                  categories[i].getDescription());

                bis[i].setAlt(categories[i].getName());

                if (!categories[i].isEnabled()) {
                    bis[i].setHref(contextPath+"/notavailable.jsp");
                    bis[i].setSrc("folder_disabled.gif");
                }

                // Checked after the disabled case, so a custom image also replaces
                // folder_disabled.gif while the notavailable link stays.
                if (categories[i].getImageName() != null) {
                    bis[i].setSrc(categories[i].getImageName());
                }
            }
        } else {
            logger.fine("categories are null or empty");
        }

        if (functions != null && functions.length > 0) {
            Property[] iprops = null;
            InteractionDesc id = null;

            // Demo properties bypass the interaction descriptor, so id stays null and appears as
            // null in the error below.
            if (Demo.isDemoBMD(null, bmd)) {
                logger.warning("getting demo interaction iprops for bmd: "+bmd);
                iprops = Demo.getIProps(bmd);
            } else {
                id = bmd.getInteractionDescriptor();
                if (id == null) {
                    throw new NullPointerException("Business method '"+bmd+"' has null InteractionDesc");
                }

                iprops = id.getProperties();
            }

            if (iprops == null) {
                throw new NullPointerException("No properties found for Interaction descriptor: "+id);
            }

            logger.fine("making "+functions.length+" function icons");

            for (int i=0; i<functions.length; i++) {

                // make a map of property name keyed to property
                Map propMap = new HashMap(iprops.length);
                // Keyed by property name so each interaction spec field can be matched to its
                // _iprop_ form input.
                for (int j=0; j<iprops.length; j++) {
                    propMap.put(iprops[j].getName(), iprops[j]);
                }
 
                // make javascript to copy catalog function values into form
                String link = makeFunctionJavascript(functions[i], propMap);

                String iconText = functions[i].getDescription();
                if (iconText == null || "".equals(iconText)) {
                    // fall back to the name when there is no description
                    iconText = functions[i].getName();
                }

                // create the catalog function icon; function icons follow the category icons
                bis[i+ccount] = new Icon("method.gif",
                                         link,
                                         iconText);
                bis[i+ccount].setAlt(functions[i].getName());
                if (!functions[i].isEnabled()) {
                    bis[i+ccount].setHref(contextPath+"/notavailable.jsp");
                    bis[i+ccount].setSrc("method_disabled.gif");
                }
            }
        } else {
            logger.fine("functions are null or empty");
        }

        return bis;
    }

    // Creates javascript for populating the iprops form in the opener window
    // with property values from the catalog function and business method descriptor.
    private String makeFunctionJavascript(Function function, Map propMap) throws CatalogException {

        Map ifields = function.getInteractionSpecProperties();

        if (ifields == null) {
            throw new CatalogException("Function InteractionSpec properties not found.");
        }

        // The result is a javascript: URL that fills the opener's method_iprops form, then returns
        // focus to the opener and closes this window.
        String link = "javascript:";

        Iterator it = ifields.keySet().iterator();
        while (it != null && it.hasNext()) {
            String key = (String) it.next();
            String value = (String) ifields.get(key);
            // the value goes into a quoted script string
            String jsValue = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");

            Property prop = (Property) propMap.get(key);
            // Interaction spec fields without a matching property are skipped with only a warning.
            if (prop == null) {
                logger.warning("missing catalog function property for ispec field: "+key);
                continue;
            }

            // uses a radio button field
            if (prop instanceof Radio) {
                int index = PropertyUtil.getIndexFromValue((Radio)prop, value);
                // -1 means the value is not a radio option, so nothing is set for that field.
                if (index != -1) {
                    link += "window.opener.document.method_iprops._iprop_"+key+"["+index+"].checked = true;";
                }

            // uses a dropdown box
            } else if (prop.getItems() != null && prop.getItems().length > 0) {
                Item[] items = prop.getItems();
                boolean foundItemWithValue = false;

                for (int i=0; i<items.length; i++) {
                    if (items[i].getValue().equals(value)) {
                        foundItemWithValue = true;

                        // radio option: use click() to fire the onChange event
                        if (prop instanceof Radio) {
                            link += "window.opener.document.method_iprops._iprop_"+key+"["+i+"].click();";

                        // dropdown: select the option by its zero-based index
                        } else {
                            // For example, a value matching the third item sets selectedIndex to
                            // '2'.
                            link += "window.opener.document.method_iprops._iprop_"+key+".selectedIndex='"+i+"';";
                        }
                        break;
                    }
                }

                if (!foundItemWithValue) {
                    logger.warning("Cannot set dropdown value for property: "+prop+". Value: '"+value+" not found in property's select option values.");
                }
            
            // uses a text field input
            } else {
                // A null value is concatenated as the text null.
                link += "window.opener.document.method_iprops._iprop_"+key+".value='"+jsValue+"';";

                // disabled fields cannot be changed, so the catalog value
                // is also copied into the disabled shadow field.
                if (prop.isDisabled()) {
                    link += "window.opener.document.method_iprops._iprop_"+key+"_disabled.value='"+jsValue+"';";
                }
            }
        }

        // Always appended, so even when no field was set the link still closes the popup.
        link += "window.opener.focus();self.close();";

        return link;
    }

    /**
     * Walks up the parent chain "up" times. For example, "2" returns the grandparent. A
     * non-numeric or negative value moves nowhere.
     */
    private Category goUp(Category category, String up) {
        logger.fine("going up '"+up+"' categories");

        int upcount = 0;
        try {
            upcount = Integer.parseInt(up);
        } catch (Exception ex) {
            logger.warning("Exception parsing: '"+up+"' as integer:"+ex);
        }

        if (category == null) {
            logger.warning("Category is null. Can't go up: "+up+" categories.");
        } else {
            for (int i=0; i<upcount; i++) {
                category = category.getParent();
            }

            logger.finest("category after ups:"+category);
        }

        return category;
    }
}
