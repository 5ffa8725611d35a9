/*
 * Struts form bean that, during validation, copies connection, repository and event property
 * values from the request into the descriptors of the business method stored in the session under
 * "bmd", then opens and closes one connection to check them. Validation runs in a fixed order. The
 * parent checks run first, and they also set the modify flag. Next, request parameters are parsed
 * into three name/value maps, the descriptors are filled from them, and the connection is checked.
 * Failures during parsing and filling, including thrown exceptions, become global errors. Any
 * non-empty result then calls Web.doConnectionProps so the page can be shown again.
 */
package com.evlavel.ui.forms;

import com.evlavel.LConfig;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Encoder;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.Demo;
import com.evlavel.util.ObjectFiller;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.cci.Connection;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for connection properties
 *
 */
public class NewMECPropsForm extends NewMEForm {

    /**
     * Constant that holds name of this class
     */
    //////////////////////////////////////////////////////////////////////////
    //  Constants
    //////////////////////////////////////////////////////////////////////////

    private static final String CLASS_NAME =
            "com.evlavel.ui.forms.NewMECPropsForm";

    /**
     * Logger
     */
    //////////////////////////////////////////////////////////////////////////
    //  Members
    //////////////////////////////////////////////////////////////////////////

    private Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * When true, the connection descriptor's connection object is set to null instead of being
     * filled from the request, and a missing connection object is tolerated. Combined with modify,
     * the stored properties are left untouched and no connection check runs.
     */
    protected boolean useDefaultCSpec = false;

    /**
     * Uploaded file exposed through the getter and setter; validate does not read it, and reset
     * clears it.
     */
    protected FormFile xsltFile = null;


    public void setUseDefaultCSpec(boolean b) {
        useDefaultCSpec = b;
    }

    public void setXsltFile(FormFile file) {
        xsltFile = file;
    }

    public boolean isUseDefaultCSpec() {
        return useDefaultCSpec;
    }

    public FormFile getXsltFile() {
        return xsltFile;
    }


    /**
     * Resets this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        // The parent reset runs first so the inherited name, desc and cfJNDIName are cleared as
        // well; neither reset clears modify.
        super.reset(mapping, request);
        useDefaultCSpec = false;
        xsltFile = null;
    }

    /**
     * Validates this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

        logger.entering(CLASS_NAME, "validate", mapping);
        // Parent validation must run first: it reads the modify request parameter into this form,
        // which the isModify() calls below depend on, and it reports a missing name or adapter
        // name.
        ActionErrors errors = super.validate(mapping, request);

        HttpSession session = request.getSession();

        // Only decides whether a success message is added after the connection check; the check
        // itself runs whenever that code is reached, whichever button was pressed.
        boolean testConnection = isAction("Test Connection");
        // The business method being edited comes from the session. If it is absent, a global error
        // is recorded and the parsing block is skipped, so bmd is non-null wherever it is
        // dereferenced below.
        BusinessMethodDesc bmd = (BusinessMethodDesc) session.getAttribute("bmd");
        logger.finer("bmd:" + bmd);
        if (bmd == null) {
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError2(new NullPointerException("no bmd in session"),
                            "error.session.nobmd"));
        }

        // Any earlier error, including a parent validation failure, skips all descriptor updates
        // and the connection check.
        if (errors.isEmpty()) {
            // parse out properties from request
            try {
                Enumeration lenum = request.getParameterNames();
                // nvm collects connection fields, rnvm repository fields and envm event fields,
                // each keyed by the parameter name with its prefix removed.
                HashMap nvm = new HashMap();
                HashMap rnvm = new HashMap();
                HashMap envm = new HashMap();

                // property parameters carry a 7 character prefix before the field name
                while (lenum != null && lenum.hasMoreElements()) {
                    String rpname = (String) lenum.nextElement();
                    logger.finest("Parsing request parameter: '" + rpname + "'");
                    // Example: parameter '_cprop_userName' is stored in nvm under 'userName';
                    // parameters with none of the three prefixes are ignored. getParameter returns
                    // only the first value of a repeated parameter.
                    if (rpname.startsWith("_cprop_")) {
                        String rpvalue =
                                Encoder.translate(request.getParameter(rpname));
                        rpname = rpname.substring(7);
                        logger.fine("setting connection object field: " + rpname);
                        nvm.put(rpname, rpvalue);
                    } else if (rpname.startsWith("_rprop_")) {
                        String rpvalue =
                                Encoder.translate(request.getParameter(rpname));
                        rpname = rpname.substring(7);
                        logger.fine("setting repository object field: " + rpname);
                        rnvm.put(rpname, rpvalue);
                    } else if (rpname.startsWith("_eprop_")) {
                        String rpvalue =
                                Encoder.translate(request.getParameter(rpname));
                        rpname = rpname.substring(7);
                        logger.fine("setting event object field: " + rpname);
                        envm.put(rpname, rpvalue);
                    }
                }

                // demo business methods keep their own connection properties
                if (Demo.isDemoBMD(request.getParameter("icName"), bmd)) {
                    logger.warning("skipping setting of connection / repository / event properties for demo bmd: " +
                            bmd);
                } else if ("XSLT Engine".equals(bmd.getAdapterName())) {
                    // do nothing
                } else // none of the demos
                {
                    // rnvm then refers to the same map object as nvm, so the repository object is
                    // filled from the connection values and any '_rprop_' parameters parsed above
                    // are dropped.
                    if (bmd.isIdentical()) {
                        logger.fine("setting repository connection props to connection props");
                        rnvm = nvm;
                    }

                    /*
                     * Find the JNDI name of the ConnectionFactory for this Adapter
                     */
                    String adapterName = bmd.getAdapterName();
                    logger.fine("adapterName: " + adapterName);
                    // The JNDI name comes from this form's cfJNDIName. It is stored on the
                    // connection descriptor, and later on the repository descriptor, only when not
                    // in web-server-only mode.
                    String cfJNDIName = getCfJNDIName();
                    ConnectionDesc cd = bmd.getConnectionDescriptor();
                    if (!LConfig.isWebServerOnly()) {
                        cd.setAdapterJndiName(cfJNDIName);
                    }
                    logger.fine("ConnectionDesc: " + cd);

                    Object connectionObject = cd.getConnectionObject();
                    // A missing connection object is accepted only when modifying or when the
                    // default spec is chosen; the exception is caught by the outer catch and
                    // reported as error.me.couldntLoadProperties.
                    if (connectionObject == null && !isModify() && !isUseDefaultCSpec()) {
                        throw new NullPointerException("connection object is null for descriptor: " +
                                cd);
                    }

                    RepositoryDesc rd = bmd.getRepositoryDescriptor();

                    // The && order matters: rd is dereferenced only when the method needs a
                    // repository descriptor. Example: nvm {host=a, port=1} and rnvm {host=b} give
                    // rnvm {host=b, port=1}.
                    if (bmd.requiresRepositoryDescriptor() && rd.isRequiresConnectionSpec() && !nvm.isEmpty()) {
                        // copy connection field values into the repository fields,
                        // keeping repository values on name clashes
                        for (Iterator it = nvm.keySet().iterator(); it.hasNext(); ) {
                            String key = (String) it.next();
                            String value = (String) nvm.get(key);
                            // Repository values win on a clash; when rnvm is the same map as nvm,
                            // every key is already present, so nothing is added.
                            if (rnvm.containsKey(key)) {
                                logger.severe("Name clash with repository field: '" +
                                        key + "' and connection field: '" + key +
                                        "'. Retaining repository value.");
                                continue;
                            }
                            rnvm.put(key, value);
                        }
                    }

                    if (!LConfig.isWebServerOnly()) {
                        // A null repository descriptor only produces a warning here, not an error.
                        if (rd == null) {
                            logger.warning("cannot set jndi name for null repository descriptor");
                        } else {
                            logger.finer("setting repository jndi name to: " +
                                    cfJNDIName);
                            rd.setAdapterJndiName(cfJNDIName);
                        }
                    }

                    // Modify with the default spec keeps the stored connection, repository and
                    // event objects, and also skips the connection check, which sits inside the
                    // else branch.
                    if (isModify() && isUseDefaultCSpec()) {
                        // do nothing
                        logger.fine("retaining default connection props for bmd: " +
                                bmd);
                    } else {
                        // With no connection parameters, the existing connection object is kept
                        // unchanged.
                        if (nvm.isEmpty()) {
                            logger.warning("no connection properties found in request");
                        } else {
                            if (isUseDefaultCSpec()) {
                                logger.fine("using default CSpec");
                                cd.setConnectionObject(null);
                            } else {
                                // ObjectFiller is given the current connection object and the
                                // name/value map, and its populated result replaces the
                                // descriptor's connection object.
                                ObjectFiller objectFiller = new ObjectFiller(
                                        connectionObject);
                                objectFiller.setFieldValueMap(nvm);
                                connectionObject =
                                        objectFiller.getPopulatedObject();
                                logger.fine("ConnectionObjectBean:" +
                                        connectionObject);
                                if (isUseDefaultCSpec()) {
                                    logger.fine("Using default connection spec");
                                    connectionObject = null;
                                }
                                cd.setConnectionObject(connectionObject);
                            }
                        }

                        if (rnvm.isEmpty()) {
                            logger.fine("no repository properties found in request");
                        } else {
                            // if identical crspecs & checkbox is checked
                            if (bmd.isIdentical() && isUseDefaultCSpec()) {
                                logger.fine("cspec and rspec are identical and useDefaultCSpec");
                                rd.setConnectionObject(null);
                            } else if (bmd.requiresRepositoryDescriptor()) {
                                Object repositoryObject = rd.getConnectionObject();
                                if (repositoryObject == null) {
                                    throw new NullPointerException("repository connection object is null for descriptor: " +
                                            rd);
                                }
                                ObjectFiller objectFiller = new ObjectFiller(
                                        repositoryObject);
                                objectFiller.setFieldValueMap(rnvm);
                                repositoryObject = objectFiller.getPopulatedObject();
                                if (bmd.isIdentical() && isUseDefaultCSpec()) {
                                    logger.finer("setting repository connection object to null");
                                    repositoryObject = null;
                                }
                                logger.fine("RepositoryObjectBean:" +
                                        repositoryObject);
                                rd.setConnectionObject(repositoryObject);
                            }
                        }

                        if (envm.isEmpty()) {
                            logger.fine("no event properties found in request");
                        } else {
                            // Event values are filled into the event connection descriptor's
                            // object the same way as the connection object.
                            EventConnectionDesc ecd = bmd.getEventConnectionDescriptor();
                            connectionObject = ecd.getConnectionObject();
                            ObjectFiller objectFiller = new ObjectFiller(
                                    connectionObject);
                            objectFiller.setFieldValueMap(envm);
                            connectionObject = objectFiller.getPopulatedObject();
                            logger.fine("EventObjectBean:" + connectionObject);
                            ecd.setConnectionObject(connectionObject);
                        }

                        // log on with this CCI
                        if (!bmd.isEvent()) {
                            EISServices services = bmd.getEISService();
                            try {
                                logger.fine("getting connection");
                                Connection conn = services.getConnection(cd);
                                logger.fine("closing connection");
                                conn.close();
                                // The success message goes into the returned errors, which makes
                                // the result non-empty. Struts therefore returns to the input page
                                // showing it, and doConnectionProps below runs.
                                if (testConnection) {
                                    ActionMessages ams = new ActionMessages();
                                    ams.add(ActionMessages.GLOBAL_MESSAGE,
                                            new ActionMessage(
                                                    "success.got_connection"));
                                    errors.add(ams);
                                }
                            } catch (Throwable t) {
                                // Any failure while getting or closing the connection becomes a
                                // global error carrying the exception's message, and it never
                                // reaches the outer catch.
                                errors.add(ActionErrors.GLOBAL_ERROR,
                                        new ActionError2(t,
                                                "error.getting_connection",
                                                t.getMessage()));
                            }
                        }
                    }

                }
            } catch (Throwable t) {
                // adapterName here is the form's inherited field, because the local of that name
                // is scoped to the else block above.
                logger.log(Level.SEVERE, "throwable checking connection props", t);
                errors.add(ActionErrors.GLOBAL_ERROR,
                        new ActionError2(t,
                                "error.me.couldntLoadProperties", adapterName,
                                t.getMessage()));
            }
        }

        // Runs for every non-empty result, including the Test Connection success message. Its own
        // failures are only logged, so the errors collected above are still returned.
        if (!errors.isEmpty()) {
            // may have failed for a variety of reasons, just reset connection props
            try {
                Web.doConnectionProps(request, this);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "throwable in doConnectionProps", t);
            }
        }

        logger.exiting(CLASS_NAME, "validate", errors);
        return errors;
    }

    /**
     * For Debug
     *
     * @return String
     */
    public String toString() {
        // Includes the inherited icName and adapterName; xsltFile and modify are left out.
        return "NewMECPropsForm(name=" + name + ", desc=" + desc +
                ", icName=" + icName + ", adapterName=" + adapterName +
                ", useDefaultCSpec=" + useDefaultCSpec + ")";
    }


}
