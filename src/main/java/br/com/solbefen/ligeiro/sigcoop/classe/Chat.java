/*
 * Wraps three calls to a SOAP 1.1 web service for the chat of one order, identified by the CdOS
 * and NumAno given to the constructor. Each call builds a request carrying those two strings, plus
 * the message fields for GravarChat, and sends it with HttpTransportSE. The outcome is stored in
 * fields rather than returned, and callers read it through the getters after the call returns.
 * CdResp is "-1" whenever an exception occurs; otherwise the query methods set it to "1" or "-1"
 * and GravarChat copies the reply text.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Chat {
	/**
	 * Result code of the last call; stays null until one of the three service methods has run.
	 */
	private String CdResp;
	private String TxtMsgErro;
	/**
	 * Parsed reply of ConsultaChatList; set to null when the server answers "-1".
	 */
	private JSONArray VetChat;
	private Boolean IndConfirmacao;
	private String TxtMsg;
	private String IndSentido;
	private String NumAno;
	private String CdOS;

	public String getCdOS() {
		return CdOS;
	}

	public void setCdOS(String cdOS) {
		CdOS = cdOS;
	}

	public String getNumAno() {
		return NumAno;
	}

	public void setNumAno(String numAno) {
		NumAno = numAno;
	}

	public String getIndSentido() {
		return IndSentido;
	}

	public void setIndSentido(String indSentido) {
		IndSentido = indSentido;
	}

	public String getTxtMsg() {
		return TxtMsg;
	}

	public void setTxtMsg(String txtMsg) {
		TxtMsg = txtMsg;
	}

	public Boolean getIndConfirmacao() {
		return IndConfirmacao;
	}

	public void setIndConfirmacao(Boolean indConfirmacao) {
		IndConfirmacao = indConfirmacao;
	}

	public String getCdResp() {
		return CdResp;
	}

	public String getTxtMsgErro() {
		return TxtMsgErro;
	}

	public JSONArray getVetChat() {
		return VetChat;
	}

	private static final String NAMESPACE = "http://webservice.example/ws/";
	
	private static final String URL = "http://webservice.example/ws/WebServiceTaxi.asmx";

	/**
	 * Only CdOS and NumAno are set here; the other fields stay null until a call or a setter fills
	 * them.
	 */
	public Chat(String codOS, String numAno) {
		CdOS = codOS;
		NumAno = numAno;
	}

	/**
	 * Stores the reply text in TxtMsg, overwriting any value a setter put there.
	 */
	public void ConsultaChat() {
		String METHOD_NAME = "ConsultaChat";
		String SOAP_ACTION = "http://webservice.example/ws/"
				+ METHOD_NAME;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			// Parametro da Requisição
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.setName("CdOS");
			pICdOS.setType(PropertyInfo.STRING_CLASS);
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.setName("NumAno");
			pINumAno.setType(PropertyInfo.STRING_CLASS);
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
																SoapEnvelope.VER11);
			// dotNet makes ksoap2 write parameters in the form an ASP.NET .asmx service expects,
			// qualified by the service namespace.
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			// A blocking call. Network errors, a reply that is not a SoapPrimitive
			// (ClassCastException on the next line), or a call from the Android main thread all
			// reach the catch and give CdResp "-1".
			http.call(SOAP_ACTION, envelope);
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			TxtMsg = s.toString();
			// Example: the reply "-1" sets CdResp to "-1"; the reply "ok" sets CdResp to "1" and
			// leaves "ok" in TxtMsg.
			CdResp = TxtMsg.equals("-1") ? TxtMsg : "1";

		} catch (Exception e) {
			CdResp = "-1";
		}
	}
	
		/**
		 * Calls the service method ConsultarChatList and expects the text of a JSON array in the
		 * reply.
		 */
		public void ConsultaChatList() {
		String METHOD_NAME = "ConsultarChatList";
		String SOAP_ACTION = "http://webservice.example/ws/"
				+ METHOD_NAME;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo pICdOS = new PropertyInfo();
			
			// Parametro da Requisição
			pICdOS.setName("CdOS");
			pICdOS.setType(PropertyInfo.STRING_CLASS);
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.setName("NumAno");
			pINumAno.setType(PropertyInfo.STRING_CLASS);
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			
			String Resp = s.toString();
			// Example: the reply "[{...}]" gives CdResp "1" and a one-element VetChat. Because
			// CdResp is set before parsing, invalid JSON throws, the catch resets CdResp to "-1",
			// and VetChat keeps its earlier value.
			if (!Resp.equals("-1")) {
				CdResp = "1";
				// Composição do Vetores de dados
				VetChat = new JSONArray(Resp);
			} else {
				CdResp = Resp;
				VetChat = null;
			}

		} catch (Exception e) {
			CdResp = "-1";
		}
	}
	
	/**
	 * Sends one message for the order. The three arguments go only into the request and are not
	 * copied into the matching fields.
	 */
	public void GravarChat(String indSentido,String txtMsg, Boolean indConfirmacao){
		String METHOD_NAME = "GravarChat";
		String SOAP_ACTION = "http://webservice.example/ws/"
				+ METHOD_NAME;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			// Parametro da Requisição
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.setName("CdOS");
			pICdOS.setType(PropertyInfo.STRING_CLASS);
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.setName("NumAno");
			pINumAno.setType(PropertyInfo.STRING_CLASS);
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			PropertyInfo pIIndSentido = new PropertyInfo();
			pIIndSentido.setName("IndSentido");
			pIIndSentido.setType(PropertyInfo.STRING_CLASS);
			pIIndSentido.setValue(indSentido);
			request.addProperty(pIIndSentido);
			
			PropertyInfo pITxtMsg = new PropertyInfo();
			// The parameter is sent under the name "TxtMSG", with this capitalisation.
			pITxtMsg.setName("TxtMSG");
			pITxtMsg.setType(PropertyInfo.STRING_CLASS);
			pITxtMsg.setValue(txtMsg);
			request.addProperty(pITxtMsg);
			
			PropertyInfo pIIndConfirmacao = new PropertyInfo();
			pIIndConfirmacao.setName("IndConfirmacao");
			pIIndConfirmacao.setType(PropertyInfo.BOOLEAN_CLASS);
			pIIndConfirmacao.setValue(indConfirmacao);
			request.addProperty(pIIndConfirmacao);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
																SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			
			// Unlike the two query methods, the reply is kept as returned, so CdResp carries the
			// service's own code, or "-1" on a local exception.
			CdResp = s.toString();
			
		} catch (Exception e) {
			CdResp = "-1";
		}
	}
}
