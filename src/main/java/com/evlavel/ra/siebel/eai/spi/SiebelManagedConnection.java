/*
 * Opens a login by calling the service's Login command and keeps an alive flag; each application
 * handle it gives out is a SiebelConnection pointing back to it. call builds the query from the
 * request info, posts a body when one is given, reads the answer from the normal or the error
 * stream, and treats any status other than 200 as a refusal. Handle closes are reported to the
 * registered connection event listeners.
 */
package com.evlavel.ra.siebel.eai.spi;

import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.siebel.eai.cci.SiebelConnection;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * A login to the Siebel EAI HTTP inbound service. The service is reached at the URL of the
 * request info; every call carries the command, the user and the password as query parameters,
 * and a call that is refused answers with an HTTP error status and the reason as text.
 */
public class SiebelManagedConnection implements ManagedConnection, EISConnection {
	private SiebelManagedConnectionFactory factory = null;
	private SiebelConnectionRequestInfo cri = null;
	/**
	 * Set only after a successful Login; closeConnection and destroy clear it without contacting
	 * the server.
	 */
	private boolean alive = false;
	/**
	 * Listeners registered by the connection manager; connectionClosed notifies each of them when
	 * a handle closes.
	 */
	private List listeners = new ArrayList();
	private transient PrintWriter logWriter = null;

	SiebelManagedConnection(SiebelManagedConnectionFactory factory, SiebelConnectionRequestInfo cri) {
		this.factory = factory;
		this.cri = cri;
	}

	public SiebelManagedConnectionFactory getFactory() {
		return factory;
	}

	/**
	 * Sends one call and returns the answer's text; a refused call fails with its reason.
	 */
	public String call(String command, String extraQuery, String body) throws EISException {
		// Checked before the URL is built, so a missing URL fails with a clear message rather than
		// a malformed-URL error.
		if (cri.getUrl() == null || cri.getUrl().length() == 0) {
			throw new EISException("no Siebel EAI URL given");
		}
		try {
			// User and password are URL-encoded as UTF-8, and a null value becomes the text "null"
			// through String.valueOf; extraQuery is appended as given.
			String query = "SWEExtSource=EAI&SWEExtCmd=" + command
					+ "&UserName=" + URLEncoder.encode(String.valueOf(cri.getUserName()), "UTF-8")
					+ "&Password=" + URLEncoder.encode(String.valueOf(cri.getPassword()), "UTF-8")
					+ (extraQuery == null ? "" : "&" + extraQuery);
			// A URL without a question mark gets one before the parameters; a URL that already
			// carries a query gets an ampersand instead, so its own parameters are kept.
			URL url = new URL(cri.getUrl() + (cri.getUrl().indexOf('?') < 0 ? "?" : "&") + query);
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			// Times are in milliseconds: 10 seconds to connect and 60 seconds to read, after which
			// an IOException ends the call.
			http.setConnectTimeout(10000);
			http.setReadTimeout(60000);
			// Without a body the request stays a GET; with one it is a POST of the body as UTF-8
			// XML, and closing the output stream completes it before the status is read.
			if (body != null) {
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				http.getOutputStream().write(body.getBytes("UTF-8"));
				http.getOutputStream().close();
			}
			int status = http.getResponseCode();
			// From status 400 on, the answer is in the error stream, which can be null, so the
			// loop and the close below test for it.
			InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			if (in != null) {
				in.close();
			}
			String text = answer.toString("UTF-8");
			// Any status other than 200 fails, including other 2xx and 3xx codes, and the text
			// read above becomes the reason; e.g. status 401 on Login gives "Siebel EAI Login
			// refused (401): " followed by the server's text.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new EISException("Siebel EAI " + command + " refused (" + status + "): " + text);
			}
			return text;
		} catch (IOException ex) {
			// Network failures, timeouts and encoding errors are wrapped together with the URL.
			throw new EISException("cannot reach Siebel EAI at " + cri.getUrl() + ": " + ex, ex);
		}
	}

	/**
	 * Logs in; wrong credentials or an unreachable server fail here.
	 */
	public void openConnection() throws EISException {
		// A refused or failing Login throws before alive is set, so the connection stays not
		// alive.
		call("Login", null, null);
		alive = true;
	}

	public void closeConnection() throws EISException {
		alive = false;
	}

	public boolean isAlive() throws EISException {
		return alive;
	}

	public Object getConnection(Subject subject, ConnectionRequestInfo info) throws ResourceException {
		// Subject and request info are not used; each call gives a new handle bound to this
		// connection.
		return new SiebelConnection(this);
	}

	/**
	 * Tells the listeners that an application closed its connection handle.
	 */
	public void connectionClosed(SiebelConnection handle) {
		ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
		event.setConnectionHandle(handle);
		// Iterating over a copy lets a listener add or remove listeners while being notified,
		// without a ConcurrentModificationException.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((ConnectionEventListener) it.next()).connectionClosed(event);
		}
	}

	public void destroy() throws ResourceException {
		closeConnection();
	}

	public void cleanup() throws ResourceException {
	}

	/**
	 * Moves an existing handle onto this managed connection; the object must be a
	 * SiebelConnection.
	 */
	public void associateConnection(Object connection) throws ResourceException {
		((SiebelConnection) connection).setManagedConnection(this);
	}

	public void addConnectionEventListener(ConnectionEventListener listener) {
		listeners.add(listener);
	}

	public void removeConnectionEventListener(ConnectionEventListener listener) {
		listeners.remove(listener);
	}

	public XAResource getXAResource() throws EISException {
		throw new EISException("XA transactions are not supported");
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException("local transactions are not supported");
	}

	public ManagedConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("meta data is not supported");
	}

	public ManagedConnectionMetaData getManagedConnectionMetaData() {
		return null;
	}

	public void setLogWriter(PrintWriter out) throws ResourceException {
		logWriter = out;
	}

	public PrintWriter getLogWriter() throws ResourceException {
		return logWriter;
	}
}
