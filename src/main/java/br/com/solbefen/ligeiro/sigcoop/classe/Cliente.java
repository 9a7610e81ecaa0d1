/*
 * Wraps the calls a client makes to a SOAP web service and keeps each reply in this object's
 * fields instead of returning it. Each public action builds a SOAP 1.1 request from its arguments
 * or fields, sends it with ksoap2 over HTTP, and parses the text reply. CdCliente is the key that
 * most calls send, and it must be set first, by the login constructor, the one-argument
 * constructor, Consultar or Gravar. CdResp carries the status code of the last call, with "-1" or
 * "0" meaning failure depending on the call. Every call blocks on the network, so callers must run
 * them off Android's main thread.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Cliente {
	private static final String URL = "https://ws.example/wstaxi/WebServiceTaxi.asmx";
	private static final String NAMESPACE = "http://ws.example/wstaxi/";
	
	/**
	 * The two version fields are only sent with the login request and are set only by the
	 * four-argument constructor.
	 */
	private String TxtVersao;
	private String NumVersao;
	private String Passwork;
	private String Email;
	private String NumTelefone;
	private String CdCliente;
	private String NmPrimeiro;
	private String CdPerfil;
	private String CdCobranca;
	private String TxtSenhaVoucher;
	private String NumLatitude;
	private String NumLongitude;
	private String NumLatitudeDestino;
	private String NumLongitudeDestino;
	private String NumBand;
	private String VlBand;
	private String VlEmbarque;
	private String VlMinCorrida;
	private String VlMinParada;
	private String VlMinimo;
	private String VlViagem;
	private String VlExecutivo;
	private String VlUtilitario;
	private String TxtPromocao;
	private String TxtSubPromocao1;
	private String TxtSubPromocao2;
	private String TxPromocao1;
	private String TxPromocao2;
	/**
	 * The status of the most recent call that sets it. Consultar and Gravar write it only on
	 * failure, so after a successful call it still holds the previous value.
	 */
	private String CdResp;
	private String CdOS;
	private String NumAno;
	private String CdStatus;
	private String DtConfirmacao;

	/**
	 * The parsed JSON array from the last successful MontarOS call. It is null after a "-1" reply
	 * and is left unchanged when a call throws.
	 */
	private JSONArray VetOS;

	public String getCdCliente() {
		return CdCliente;
	}

	public void setCdCliente(String cdCliente) {
		CdCliente = cdCliente;
	}
	
	public String getPasswork() {
		return Passwork;
	}
	
	public void setPasswork(String passwork) {
		Passwork = passwork;
	}
	
	public String getNmPrimeiro() {
		return NmPrimeiro;
	}
	
	public void setNmPrimeiro(String nmPrimeiro) {
		NmPrimeiro = nmPrimeiro;
	}
	
	public String getNumTelefone() {
		return NumTelefone;
	}
	
	public void setNumTelefone(String numTelefone) {
		NumTelefone = numTelefone;
	}
	
	public String getEmail() {
		return Email;
	}
	
	public void setEmail(String email) {
		Email = email;
	}
	
	public String getCdResp() {
		return CdResp;
	}

	public String getCdOS() {
		return CdOS;
	}

	public String getNumAno() {
		return NumAno;
	}

	public String getCdStatus() {
		return CdStatus;
	}

	/**
	 * Because the "null" text is replaced in the field itself, later calls also return null
	 * without repeating the check.
	 */
	public String getDtConfirmacao() {
		// the JSON response yields the text "null" when there is no date
		if ("null".equals(DtConfirmacao))
			DtConfirmacao = null;	
		return DtConfirmacao;
	}

	public void setDtConfirmacao(String dtConfirmacao) {
		DtConfirmacao = dtConfirmacao;
	}

	public String getCdCobranca() {
		return CdCobranca;
	}

	public String getCdPerfil() {
		return CdPerfil;
	}

	public void setCdPerfil(String cdPerfil) {
		CdPerfil = cdPerfil;
	}

	public String getTxtSenhaVoucher() {
		return TxtSenhaVoucher;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public String getNumLatitudeDestino() {
		return NumLatitudeDestino;
	}

	public String getNumLongitudeDestino() {
		return NumLongitudeDestino;
	}

	public String getNumBand() {
		return NumBand;
	}

	public String getVlBand() {
		return VlBand;
	}

	public String getVlEmbarque() {
		return VlEmbarque;
	}

	public String getVlMinCorrida() {
		return VlMinCorrida;
	}

	public String getVlMinParada() {
		return VlMinParada;
	}

	public String getVlMinimo() {
		return VlMinimo;
	}

	public String getVlViagem() {
		return VlViagem;
	}

	public String getVlExecutivo() {
		return VlExecutivo;
	}

	public String getVlUtilitario() {
		return VlUtilitario;
	}

	public String getTxtPromocao() {
		return TxtPromocao;
	}

	public String getTxtSubPromocao1() {
		return TxtSubPromocao1;
	}

	public String getTxtSubPromocao2() {
		return TxtSubPromocao2;
	}

	public String getTxPromocao1() {
		return TxPromocao1;
	}

	public String getTxPromocao2() {
		return TxPromocao2;
	}

	public JSONArray getVetOS() {
		return VetOS;
	}

	/**
	 * Logs in as soon as the object is built, so the network call runs inside the constructor.
	 * Callers read getCdResp and the other getters afterwards to learn the outcome.
	 */
	public Cliente(String email, String passwork, String numversao, String txtversao) {
		Email = email;
		Passwork = passwork;
		NumVersao = numversao;
		TxtVersao = txtversao;
		
		ValidaLogin();
	}	
	
	/**
	 * Builds a client from a known code, with no network call, so that the order and password
	 * actions can run directly.
	 */
	public Cliente(String cdCodigo) {
		CdCliente = cdCodigo;
	}	
	
	public Cliente() {
		
	}
	
	/**
	 * Sends the credentials and the version fields, then branches on the shape of the reply. A
	 * reply that starts with "{" is parsed as a JSON object. Any other non-empty text, such as a
	 * server code, is stored as CdResp unchanged. An empty reply or any exception sets CdResp to
	 * "0".
	 */
	private void ValidaLogin () {
		String METHOD_NAME = "LoginCliente1";
		String SOAP_ACTION = "http://ws.example/wstaxi/LoginCliente1";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pIEmail = new PropertyInfo();
			pIEmail.name = "TxtEmail";
			pIEmail.type = PropertyInfo.STRING_CLASS;
			pIEmail.setValue(Email);
			request.addProperty(pIEmail);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);

			PropertyInfo pINumVersao = new PropertyInfo();
			pINumVersao.name = "NumVersao";
			pINumVersao.type = PropertyInfo.STRING_CLASS;
			pINumVersao.setValue(NumVersao);
			request.addProperty(pINumVersao);

			PropertyInfo pITxtVersao = new PropertyInfo();
			pITxtVersao.name = "TxtVersao";
			pITxtVersao.type = PropertyInfo.STRING_CLASS;
			pITxtVersao.setValue(TxtVersao);
			request.addProperty(pITxtVersao);			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			// The dotNet flag makes ksoap2 encode the parameters in the form that ASMX (.NET)
			// services expect.
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			// The cast assumes the service returns a single primitive value. A complex reply would
			// throw ClassCastException here, and the catch below handles it.
			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			
			String  Resp = s.toString();
			// The "{" test keeps plain status replies from reaching the JSON parser. For example,
			// a reply of "2" skips to the else branch and becomes CdResp "2".
			if (!TextUtils.isEmpty(Resp) && Resp.startsWith("{")) {
				JSONObject json = new JSONObject(Resp);
				
				// Each getString throws if its key is missing, which jumps to the catch and sets
				// CdResp to "0". Fields assigned before the missing key keep their new values, and
				// fields after it keep their old ones.
				CdOS = json.getString("CdOS");
				NumAno = json.getString("NumAno");
				DtConfirmacao = json.getString("DtConfirmacao");
				CdCliente = json.getString("CdCliente");
				NmPrimeiro = json.getString("NomCliente");
				NumTelefone = json.getString("NumTelefone");
				CdStatus = json.getString("CdStatus");
				CdCobranca = json.getString("CdCobranca");
				CdPerfil = json.getString("CdPerfil");
				TxtSenhaVoucher = json.getString("TxtSenhaVoucher");
				NumLatitude = json.getString("NumLatitude");
				NumLongitude = json.getString("NumLongitude");
				NumLatitudeDestino = json.getString("NumLatitudeDestino");
				NumLongitudeDestino = json.getString("NumLongitudeDestino");
				NumBand = json.getString("NumBand");
				VlBand = json.getString("VlBand");
				VlEmbarque = json.getString("VlEmbarque");
				VlMinCorrida = json.getString("VlMinCorrida");
				VlMinParada = json.getString("VlMinParada");
				VlMinimo = json.getString("VlMinimo");
				VlViagem = json.getString("VlViagem");
				VlExecutivo = json.getString("VlExecutivo");
				VlUtilitario = json.getString("VlUtilitario");
				TxtPromocao = json.getString("TxtPromocao");
				TxtSubPromocao1 = json.getString("TxtSubPromocao1");
				TxtSubPromocao2 = json.getString("TxtSubPromocao2");
				TxPromocao1 = json.getString("TxPromocao1");
				TxPromocao2 = json.getString("TxPromocao2");
				
				// CdResp is read last, so the reply's own status code is applied only when every
				// earlier key was present.
				CdResp = json.getString("CdResp");
			} else {
				if (TextUtils.isEmpty(Resp)) 
					CdResp = "0";
				else
					CdResp = Resp;
			} 
			
		} catch (Exception exception) {
			CdResp = "0";
		}	
	} 
	
	/**
	 * Uses only its arguments, not the object's fields, so it works on a default-constructed
	 * Cliente. The reply text becomes CdResp, and a failure sets "-1".
	 */
	public void EnviarEmail (String cdCodigo, String txtEmail) {
		String METHOD_NAME = "EnviarEmail";
		String SOAP_ACTION = "http://ws.example/wstaxi/EnviarEmail";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(cdCodigo);
			request.addProperty(pICdCliente);
			
			PropertyInfo pIEmail = new PropertyInfo();
			pIEmail.name = "TxtEmail";
			pIEmail.type = PropertyInfo.STRING_CLASS;
			pIEmail.setValue(txtEmail);
			request.addProperty(pIEmail);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			CdResp = s.toString();

		} catch (Exception exception) {
			CdResp = "-1";
		}	
	} 
	
	/**
	 * Identifies the client by the CdCliente field, so a client code must already be set. The
	 * server's reply text becomes CdResp, and any exception sets "-1".
	 */
	public void AlterarSenha (String txtSenhaAtual, String txtSenhaNova) {
		String METHOD_NAME = "AlterarSenha";
		String SOAP_ACTION = "http://ws.example/wstaxi/AlterarSenha";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);
			
			PropertyInfo pITxtSenhaAtual = new PropertyInfo();
			pITxtSenhaAtual.name = "TxtSenhaAtual";
			pITxtSenhaAtual.type = PropertyInfo.STRING_CLASS;
			pITxtSenhaAtual.setValue(txtSenhaAtual);
			request.addProperty(pITxtSenhaAtual);

			PropertyInfo pITxtSenhaNova = new PropertyInfo();
			pITxtSenhaNova.name = "TxtSenhaNova";
			pITxtSenhaNova.type = PropertyInfo.STRING_CLASS;
			pITxtSenhaNova.setValue(txtSenhaNova);
			request.addProperty(pITxtSenhaNova);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			CdResp = s.toString();

		} catch (Exception exception) {
			CdResp = "-1";
		}	
	} 
	
	/**
	 * Looks up a client by phone number and stores the reply text as CdCliente. The phone number
	 * is saved to the field before the request is sent, so it stays updated even when the call
	 * fails.
	 */
	public void Consultar (String numTelefone) {
		String METHOD_NAME = "ConsultarCliente";
		String SOAP_ACTION = "http://ws.example/wstaxi/ConsultarCliente";

		try {
			NumTelefone = numTelefone;

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pINumTelefone = new PropertyInfo();
			pINumTelefone.name = "NumTelefone";
			pINumTelefone.type = PropertyInfo.STRING_CLASS;
			pINumTelefone.setValue(NumTelefone);
			request.addProperty(pINumTelefone);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			// Success is signalled only through CdCliente. CdResp is not touched, so callers must
			// inspect CdCliente to tell what the server answered.
			CdCliente = s.toString();

		} catch (Exception exception) {
			CdResp = "-1";
		}	
	}
	
	/**
	 * Saves the client from the current fields. Name, phone, email and password must be set
	 * beforehand through the setters, and CdCliente is sent as it stands, which may be null. The
	 * reply text replaces CdCliente. On failure CdCliente keeps its old value and CdResp becomes
	 * "-1".
	 */
	public void Gravar () {
		String METHOD_NAME = "GravarCliente";
		String SOAP_ACTION = "http://ws.example/wstaxi/GravarCliente";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);
			
			PropertyInfo pINmPrimeiro = new PropertyInfo();
			pINmPrimeiro.name = "NmPrimeiro";
			pINmPrimeiro.type = PropertyInfo.STRING_CLASS;
			pINmPrimeiro.setValue(NmPrimeiro);
			request.addProperty(pINmPrimeiro);
			
			PropertyInfo pINumTelefone = new PropertyInfo();
			// The service names this parameter "NumTel", unlike the "NumTelefone" used by
			// ConsultarCliente, so both names must be kept as they are.
			pINumTelefone.name = "NumTel";
			pINumTelefone.type = PropertyInfo.STRING_CLASS;
			pINumTelefone.setValue(NumTelefone);
			request.addProperty(pINumTelefone);
			
			PropertyInfo pIEmail = new PropertyInfo();
			pIEmail.name = "TxtEmail";
			pIEmail.type = PropertyInfo.STRING_CLASS;
			pIEmail.setValue(Email);
			request.addProperty(pIEmail);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(Passwork);
			request.addProperty(pITxtSenha);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			CdCliente = s.toString();

		} catch (Exception exception) {
			CdResp = "-1";
		}	
	}	

	/**
	 * Fetches one list of orders for CdCliente into VetOS. The three MontarOS methods share the
	 * same request and reply handling and differ only in the service method they call.
	 */
	public void MontarOSAnt () {
		String METHOD_NAME = "MontarOSAnt";
		String SOAP_ACTION = "http://ws.example/wstaxi/MontarOSAnt";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String  Resp = s.toString();
			// Any reply other than "-1" is treated as a JSON array. CdResp is set to "1" before
			// parsing, so a reply that is not valid JSON throws, the catch turns CdResp back into
			// "-1", and VetOS keeps its previous value.
			if (!Resp.equals("-1")) {
				CdResp = "1";
				VetOS = new JSONArray(Resp);
			} else {
				// On a "-1" reply, VetOS is cleared so that callers cannot read a stale list from
				// an earlier call.
				CdResp = Resp;
				VetOS = null;
			}
			
		} catch (Exception exception) {
			CdResp = "-1";
		}	
	}	
	
	/**
	 * Same flow as MontarOSAnt, but it calls the MontarOSAtual service method. A reply of "-1"
	 * gives CdResp "-1" and a null VetOS, and a JSON array gives CdResp "1".
	 */
	public void MontarOSAtual () {
		String METHOD_NAME = "MontarOSAtual";
		String SOAP_ACTION = "http://ws.example/wstaxi/MontarOSAtual";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String  Resp = s.toString();
			if (!Resp.equals("-1")) {
				CdResp = "1";
				VetOS = new JSONArray(Resp);
			} else {
				CdResp = Resp;
				VetOS = null;
			}
			
		} catch (Exception exception) {
			CdResp = "-1";
		}	
	}
	
	/**
	 * Same flow as the other MontarOS methods, against the MontarOSProgramada service method. It
	 * is the only one that logs the exception.
	 */
	public void MontarOSProgramada () {
		String METHOD_NAME = "MontarOSProgramada";
		String SOAP_ACTION = "http://ws.example/wstaxi/MontarOSProgramada";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);		

			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);

			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION, envelope);

			SoapPrimitive s = (SoapPrimitive) envelope.getResponse();
			String  Resp = s.toString();
			if (!Resp.equals("-1")) {
				CdResp = "1";
				VetOS = new JSONArray(Resp);
			} else {
				CdResp = Resp;
				VetOS = null;
			}
			
		} catch (Exception exception) {
			// String.valueOf turns a null exception message into the text "null" before it is
			// passed to Log.i.
			Log.i("pda", String.valueOf(exception.getMessage()));
			CdResp = "-1";
		}	
	}	
}
