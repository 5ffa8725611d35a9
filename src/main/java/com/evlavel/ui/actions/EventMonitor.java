/*
 * Shows the JMS event messages received for one integration component method on a page that
 * reloads itself. execute keeps a JMSMessageStack in the session under "jms_stack" across reloads.
 * It builds the stack through initEventListener on first access or when none is stored. Otherwise,
 * in demo mode, it feeds the empty stack a canned message. It then turns the stacked messages into
 * Icon entries for the view. Any failure becomes a global Struts error, and the same event_monitor
 * page is still returned.
 */
package com.evlavel.ui.actions;

import com.evlavel.LConfig;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.EventInteractionSpec;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Icon;
import com.evlavel.ui.JMSMessageStack;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.ICMethodForm;
import com.evlavel.util.MessageSubscriber;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Event monitor Struts action
 * 
 */
public class EventMonitor extends BaseAction {

  /**
   * Name passed to the logger and to its entering and exiting calls.
   */
  private static final String CLASS_NAME = "EventMonitor";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    // Logs entry with the raw form before it is cast, so the trace shows the submitted state.
    logger.entering(CLASS_NAME,"execute",aform);

    // The only forward this action returns, on success or failure.
    ActionForward forward = mapping.findForward("event_monitor");
    ActionErrors errors = new ActionErrors();
    ICMethodForm form = (ICMethodForm)aform;
    
    // refresh page after delay to show incoming messages
    request.setAttribute(
      "__evlavel_refresh","5; URL=/eics/event/monitor.action?icName="
      + form.getIcName()
      + "&methodName="+form.getMethodName());   
    
    request.setAttribute("methodForm",form);
    
    try
    {
      // Read before the session lookup because initEventListener needs these properties to resolve
      // "Default" factory and destination names.
      Properties jmsProperties = EICSConfig.getJmsProperties();
      
      JMSMessageStack stack = null;
      HttpSession session = request.getSession();
      
      stack = (JMSMessageStack)session.getAttribute("jms_stack");
      
      // A new subscription is made when the session has no stack or when the form marks the first
      // visit, so returning to the page starts a fresh listener. Later reloads reuse the stack
      // that is already filling.
      if ( stack == null || form.isFirstAccess() ) {
        IntegrationComponent ic = getIC(request,form.getIcName());
        BusinessMethodDesc bmd = ic.getBusinessMethod(form.getMethodName());
        stack = initEventListener(
          request,
          bmd,
          form,
          jmsProperties);  
      }
      else if ( Demo.isEnabled() && stack.isEmpty() ) {
        Message m = Demo.getEventResponse(form);
        if ( m == null ) {
          logger.finer("no demo event response for form: "+form);
        }
        else {
          stack.onMessage(m);
        }
      }
      
      // A null or zero-length result only logs, and no "icons" attribute is set.
      Message[] messages = stack.getMessages();    
      if ( messages == null || messages.length < 1 ) {
        logger.fine("no messages found");
      }
      else {
        Icon[] icons = new Icon[messages.length];
        logger.fine("found "+messages.length+" messages");
        for ( int i = 0; i < messages.length; i++ ) {
          // Each icon links to the message by its position in this array, e.g. the third message
          // gets ?i=2, and it is labelled with the message's JMS type.
          icons[i] = new Icon(
            "jms_message.gif",
            "/eics/xml/message.xml?i="+i,
            messages[i].getJMSType());
        }
        request.setAttribute("icons",icons);
      }
    }
    catch (Throwable t) {
      logger.log(Level.WARNING, "throwable", t);
      errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError2(t, "error.eventTest", form.getIcName()+"."+form.getMethodName(), t.getMessage()));
    }
    
    if (!errors.isEmpty()) {
      saveErrors(request,errors);
    }
      
    logger.exiting(CLASS_NAME,"execute",forward);
    return forward;
  }

  
  /**
   * Returns the stack that is now stored in the session under "jms_stack". For a demo method the
   * stack stays empty and no subscriber is created. For any other method a MessageSubscriber is
   * created and subscribed, and it is also stored under "subscriber".
   */
  private JMSMessageStack initEventListener(
    HttpServletRequest request, 
    BusinessMethodDesc bmd,
    ICMethodForm form,
    Properties jmsProperties)
    throws 
      NamingException, 
      JMSException, 
      EICSException,
      InvalidDescriptorException {
      
    // Called before anything new is stored, so a listener left from an earlier visit is dealt with
    // before it is replaced.
    Web.stopSubscriber(request);
    
    JMSMessageStack stack = null;
    
    if ( Demo.isDemoBMD(form.getIcName(),bmd) ) {
      stack = new JMSMessageStack();
      request.getSession().setAttribute("jms_stack",stack);
    }
    else {
      EventInteractionDesc eid = bmd.getEventInteractionDescriptor();
      EventInteractionSpec eis = eid.getEventInteractionSpec();
      
      String destination = null;
      String connFactory = null;
      
      // A factory name of "Default" is resolved from jmsProperties by the topic flag, e.g. a topic
      // takes event.topic.conn.factory. Any other name is used as given.
      if ( eis.getEventConnectionFactoryName().equals("Default") ) {
        if ( eis.isTopic() ) {
          connFactory = jmsProperties.getProperty("event.topic.conn.factory");
        }
        else {
          connFactory = jmsProperties.getProperty("event.queue.conn.factory");
        }
      }
      else {
        connFactory = eis.getEventConnectionFactoryName();
      }
      
      // The destination follows the same rule, using event.topic or event.queue when the
      // descriptor says "Default".
      if ( eis.getEventTopicQueueName().equals("Default") ) {
        if ( eis.isTopic() ) {
          destination = jmsProperties.getProperty("event.topic");
        }
        else {
          destination = jmsProperties.getProperty("event.queue");
        }
      }
      else {
        destination = eis.getEventTopicQueueName();
      }
      
      // A property key missing from jmsProperties leaves the value null. The check fails before
      // any JNDI or JMS work is done.
      if ( destination == null ) {
        throw new IllegalStateException(
          "Cannot determine destination for JmsType: "+eis.getJmsType());
      }
      if ( connFactory == null ) {
        throw new IllegalStateException(
          "Cannot determine connection factory for JmsType: "+eis.getJmsType());
      }
     
      stack = new JMSMessageStack();  
    
      InitialContext ctx = null;

      // In web-server-only mode the context is built from LConfig's JNDI environment. Otherwise
      // the default environment is used.
      if ( LConfig.isWebServerOnly() ) {
        ctx = new InitialContext(LConfig.getJndiEnvironment());
      }
      else {
        ctx = new InitialContext();
      }
       
      MessageSubscriber subscriber = new MessageSubscriber(
        ctx,
        eis.getJmsType(),
        destination,
        connFactory,
        stack);
        
      // The filter joins component and method with a colon, e.g. "Orders:create".
      String filter = 
        form.getIcName()+":"+
        form.getMethodName();
      logger.finer("setting subscriber message filter to: "
        +filter
        +" destination: "+destination
        +" factory: "+connFactory);
        
      subscriber.setMessageFilter(filter);
      // The stack and subscriber are put into the session only after subscribe returns. If
      // subscribe throws, the session keeps no stack and the next reload tries again.
      subscriber.subscribe();
      request.getSession().setAttribute("jms_stack",stack);
      request.getSession().setAttribute("subscriber",subscriber);
    }
    return stack;
  }
}
