/*
 * Calls a SOAP 1.1 web service about one company and keeps each reply in the object's own fields.
 * Every operation method builds a request from the current field values, posts it with
 * HttpTransportSE, reads the reply as one string and sets CdResp. List replies go to VetJSON, and
 * record replies go to the named fields. Callers set the input fields through a constructor or the
 * setters, call one operation, then read the getters. Each call overwrites CdResp, so it must be
 * read before the next call.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Empresa {
	
	private static final String NAMESPACE = "http://ws.example/taxi/";
	private static final String URL = "https://ws.example/taxi/WebServiceTaxi.asmx";
	
	/**
	 * Set only by the three-argument constructor and sent only by the two voucher methods, so it
	 * stays null with the other constructors.
	 */
	private String CdCliente;
	private String CdEmpresa;
	/**
	 * Sent as the TxtSenha property by every operation except MontarCentroCusto and
	 * ExcluirEmpresaAutorizacao.
	 */
	private String Passwork;
	private String NmEmpresa;
	/**
	 * Set by the caller before GravarEmpresaAutorizacao, which sends it under the property name
	 * NumCentroCusto; no reply here fills it.
	 */
	private String CdCC;
	private String NmCC;
	private String IndGestor;	
	private String NmUsuario;
	/**
	 * Status of the last call. It is "1" after a parsed list or company reply, "0" or "-1" as
	 * returned by ConsultarEmpresa, "-1" after any exception, or the server's own CdResp text
	 * after the Gravar and Excluir operations.
	 */
	private String CdResp;
	/**
	 * Filled only from the JSON reply of the Gravar and Excluir operations; other calls and
	 * failures leave the previous text in place.
	 */
	private String TxtMsgErro;
	/**
	 * Parsed array of the last successful list operation. It is set to null when the reply is
	 * "-1", but left unchanged when the call throws, so a failed call can leave an older list
	 * here.
	 */
	private JSONArray VetJSON;
	
	
	public String getCdCliente() {
		return CdCliente;
	}

	public String getCdEmpresa() {	
		return CdEmpresa;
	}

	public void setCdEmpresa(String cdEmpresa) {
		CdEmpresa = cdEmpresa;
	}

	public String getPasswork() {
		return Passwork;
	}

	public void setPasswork(String passwork) {
		Passwork = passwork;
	}

	public String getNmEmpresa() {	
		return NmEmpresa;
	}

	public String getCdCC() {	
		return CdCC;
	}

	public void setCdCC(String cdCC) {
		CdCC = cdCC;
	}

	public String getNmCC() {
		return NmCC;
	}

	public String getIndGestor() {
		return IndGestor;
	}

	public String getNmUsuario() {
		return NmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		NmUsuario = nmUsuario;
	}

	public String getCdResp() {
		return CdResp;
	}

	public String getTxtMsgErro() {
		return TxtMsgErro;
	}

	public JSONArray getVetJSON() {
		return VetJSON;
	}
	
	/**
	 * Holds only the company code, which is enough for MontarCentroCusto; Passwork and NmUsuario
	 * stay null until their setters are called.
	 */
	public Empresa(String CdEmpresa) {
		this.CdEmpresa = CdEmpresa;
	}
	
	public Empresa(String CdCliente, String CdEmpresa, String Passwork) {
		this.CdCliente = CdCliente;
		this.CdEmpresa = CdEmpresa;
		this.Passwork = Passwork;
	}
	
	/**
	 * Runs the ConsultarEmpresa call synchronously inside the constructor, so building the object
	 * blocks on the network; CdResp afterwards tells whether the name fields were filled.
	 */
	public Empresa(String CdEmpresa, String Passwork) {
		this.CdEmpresa = CdEmpresa;
		this.Passwork = Passwork;
		Consultar();
	}
	
	/**
	 * Looks up the company with its code and password. A reply of "0" or "-1" is kept as the
	 * status and leaves the name fields null. Any other reply must be a JSON object with all four
	 * keys read below, because getString throws on a missing key and the catch then turns the
	 * status into "-1", possibly after some fields were already set.
	 */
	private void Consultar() {		
		final String METHOD_NAME = "ConsultarEmpresa";
		final String SOAP_ACTION = "http://ws.example/taxi/ConsultarEmpresa";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);

			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Makes ksoap2 write the parameters in the form an ASMX service expects, inside the
			// method's namespace and without type attributes.
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			// Replaces the XML declaration written before the envelope with one naming UTF-8.
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			// Blocking HTTP POST carrying the SOAPAction header; network errors and SOAP faults
			// throw and end in the catch below.
			http.call(SOAP_ACTION, envelope);
			
			// The service is expected to return one string result; a complex reply fails this cast
			// and also ends as "-1".
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();

			String Resp = s.toString();
			// "0" and "-1" are status codes; anything else is the company data as JSON
			if ((Resp.equals("0")) | (Resp.equals("-1"))){
				this.CdResp = Resp;
			} else {				
				// Set before parsing, so a malformed JSON reply still ends as "-1" through the
				// catch.
				this.CdResp = "1";
				JSONObject json = new JSONObject(Resp);
				this.NmEmpresa = json.getString("NmEmpresa");
				this.NmCC = json.getString("NmCC");
				this.IndGestor = json.getString("IndGestor");
				this.NmUsuario = json.getString("NmUsuario");				 
			}
		} catch (Exception e) {
			this.CdResp = "-1";
		}
	}

	/**
	 * Fetches a list using the client code, company code and password. Only the exact reply "-1"
	 * is treated as failure, and any other text must parse as a JSON array. For example, a reply
	 * of "0" throws in the JSONArray constructor, so the status becomes "-1" and VetJSON keeps its
	 * previous value.
	 */
	public void MontarVoucherAtual() {
		final String METHOD_NAME = "MontarVoucherAtual";
		final String SOAP_ACTION = "http://ws.example/taxi/MontarVoucherAtual";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (Resp.equals("-1")){
				this.CdResp = Resp;
				this.VetJSON = null;
			} else {				
				this.CdResp = "1";
				this.VetJSON = new JSONArray(Resp); 
			}
		} catch (Exception e) {
			this.CdResp = "-1";
		}
	}
	
	/**
	 * Same request and reply handling as MontarVoucherAtual, but calls the MontarVoucherAnt
	 * operation. Both share VetJSON, so each one's result replaces the other's.
	 */
	public void MontarVoucherAnterior() {
		final String METHOD_NAME = "MontarVoucherAnt";
		final String SOAP_ACTION = "http://ws.example/taxi/MontarVoucherAnt";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (Resp.equals("-1")){
				this.CdResp = Resp;
				this.VetJSON = null;
			} else {				
				this.CdResp = "1";
				this.VetJSON = new JSONArray(Resp); 
			}
		} catch (Exception e) {			
			this.CdResp = "-1";
		}
	}
	
	/**
	 * List operation sent with the company code and password only; its reply handling matches the
	 * voucher methods.
	 */
	public void MontarEmpresaAutorizacao() {
		final String METHOD_NAME = "MontarEmpresaAutorizacao";
		final String SOAP_ACTION = "http://ws.example/taxi/MontarEmpresaAutorizacao";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (Resp.equals("-1")){
				this.CdResp = Resp;
				this.VetJSON = null;
			} else {
				this.CdResp = "1";
				this.VetJSON = new JSONArray(Resp); 
			}
		} catch (Exception e) {			
			this.CdResp = "-1";
		}
	}
	
	/**
	 * The only list operation sent with the company code alone, so it works on an object built
	 * with the one-argument constructor.
	 */
	public void MontarCentroCusto() {
		final String METHOD_NAME = "MontarCentroCusto";
		final String SOAP_ACTION = "http://ws.example/taxi/MontarCentroCusto";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (Resp.equals("-1")){
				this.CdResp = Resp;
				this.VetJSON = null;
			} else {
				this.CdResp = "1";
				this.VetJSON = new JSONArray(Resp); 
			}
		} catch (Exception e) {			
			this.CdResp = "-1";
		}
	}
	
	/**
	 * Sends the GravarEmpresaAutorizacao operation with the company code, user name, password and
	 * CdCC. Unlike the list operations, the status comes from the server. Any reply other than
	 * "-1" must be a JSON object holding both CdResp and TxtMsgErro, and a missing key sends the
	 * call to the catch.
	 */
	public void GravarEmpresaAutorizacao() {
		final String METHOD_NAME = "GravarEmpresaAutorizacao";
		final String SOAP_ACTION = "http://ws.example/taxi/GravarEmpresaAutorizacao";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pINmUsuario = new PropertyInfo();
			pINmUsuario.name = "NmUsuario";
			pINmUsuario.type = PropertyInfo.STRING_CLASS;
			pINmUsuario.setValue(NmUsuario);
			request.addProperty(pINmUsuario);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			PropertyInfo pICdCC = new PropertyInfo();
			pICdCC.name = "NumCentroCusto";
			pICdCC.type = PropertyInfo.STRING_CLASS;
			pICdCC.setValue(CdCC);
			request.addProperty(pICdCC);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (!Resp.equals("-1")){
				JSONObject json = new JSONObject(Resp);
				// The value is whatever string the server puts in the object and is not limited to
				// "1", "0" or "-1".
				this.CdResp = json.getString("CdResp");
				this.TxtMsgErro = json.getString("TxtMsgErro");
			} else {
				this.CdResp = Resp;
			}
		} catch (Exception e) {			
			this.CdResp = "-1";
		}
	}
	
	/**
	 * Sends ExcluirEmpresaAutorizacao with only the company code and user name, without the
	 * password; its reply handling matches GravarEmpresaAutorizacao.
	 */
	public void ExcluirEmpresaAutorizacao() {
		final String METHOD_NAME = "ExcluirEmpresaAutorizacao";
		final String SOAP_ACTION = "http://ws.example/taxi/ExcluirEmpresaAutorizacao";
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pINmUsuario = new PropertyInfo();
			pINmUsuario.name = "NmUsuario";
			pINmUsuario.type = PropertyInfo.STRING_CLASS;
			pINmUsuario.setValue(NmUsuario);
			request.addProperty(pINmUsuario);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			
			http.call(SOAP_ACTION, envelope);
			
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String Resp = s.toString();
			if (!Resp.equals("-1")){
				JSONObject json = new JSONObject(Resp);
				this.CdResp = json.getString("CdResp");
				this.TxtMsgErro = json.getString("TxtMsgErro");
			} else {
				this.CdResp = Resp;
			}
		} catch (Exception e) {			
			this.CdResp = "-1";
		}
	}
}
