// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request and reads the result text of the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapSerializationEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Writes the properties in the method's namespace, as .NET services expect. */
	public boolean dotNet;

	private SoapObject request;
	private String response;

	/** @param version SOAP version; only SoapEnvelope.VER11 is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/** The result text of the last reply. */
	public Object getResponse() throws IOException {
		if (response == null) {
			throw new IOException("no response");
		}
		// This stub returns a String; ksoap2 returns a SoapPrimitive or SoapObject.
		return response;
	}

	/** The request as SOAP 1.1 XML. */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">");
		sb.append("<soap:Body>");
		if (dotNet) {
			sb.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		} else {
			sb.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		}
		for (PropertyInfo p : request.properties) {
			sb.append('<').append(p.name);
			if (!dotNet) {
				// The PropertyInfo type is ignored; every value is written as xsd:string.
				sb.append(" xsi:type=\"xsd:string\"");
			}
			sb.append('>');
			if (p.value != null) {
				sb.append(escape(p.value.toString()));
			}
			sb.append("</").append(p.name).append('>');
		}
		sb.append(dotNet ? "</" : "</n0:").append(request.name).append('>');
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/**
	 * Reads a reply: the text of the first element inside the Body's first child.
	 * A SOAP Fault is thrown as an IOException carrying its faultstring.
	 */
	public void parseResponse(InputStream in) throws IOException {
		response = null;
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
		}
		NodeList bodies = doc.getElementsByTagNameNS(ENV, "Body");
		if (bodies.getLength() == 0) {
			throw new IOException("SOAP reply without Body");
		}
		Element answer = firstElement(bodies.item(0));
		if (answer == null) {
			throw new IOException("empty SOAP Body");
		}
		if ("Fault".equals(answer.getLocalName())) {
			NodeList text = answer.getElementsByTagName("faultstring");
			// This is a plain IOException; ksoap2 throws SoapFault, a subclass of it.
			throw new IOException("SOAP Fault: "
					+ (text.getLength() > 0 ? text.item(0).getTextContent() : answer.getTextContent()));
		}
		Element result = firstElement(answer);
		response = (result != null ? result : answer).getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
