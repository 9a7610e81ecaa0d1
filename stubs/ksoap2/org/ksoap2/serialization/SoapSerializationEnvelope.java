// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): only what
// this project calls, and the writing and reading of the envelope that HttpTransportSE hands it.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Writes the parameters in the method's namespace, as .NET services bind them. */
	public boolean dotNet;
	private SoapPrimitive response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object request) {
		bodyOut = request;
	}

	public Object getResponse() {
		return response;
	}

	/** The SOAP 1.1 request: the method element in its namespace, one child element a property. */
	public String write(String xmlVersionTag) {
		SoapObject request = (SoapObject) bodyOut;
		String method = dotNet ? request.name : "n0:" + request.name;
		StringBuilder xml = new StringBuilder(xmlVersionTag).append("<soap:Envelope xmlns:soap=\"").append(ENV)
				.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body><").append(method)
				.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		for (PropertyInfo property : request.properties) {
			if (property.value == null) {
				xml.append('<').append(property.name).append(" xsi:nil=\"true\"/>");
			} else {
				xml.append('<').append(property.name).append('>').append(escape(property.value.toString()))
						.append("</").append(property.name).append('>');
			}
		}
		return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads a reply: a SOAP Fault throws, else the text of the method's Result element is the response. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		Element reply = firstElement(body);
		if (reply == null) {
			throw new IOException("SOAP reply without a body");
		}
		if ("Fault".equals(reply.getLocalName())) {
			Node faultString = reply.getElementsByTagName("faultstring").item(0);
			throw new IOException("SOAP Fault: " + (faultString == null ? "" : faultString.getTextContent()));
		}
		Element result = firstElement(reply);
		response = new SoapPrimitive(result == null ? "" : result.getTextContent());
	}

	private static Element firstElement(Node parent) {
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
