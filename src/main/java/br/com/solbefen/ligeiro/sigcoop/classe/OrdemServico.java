/*
 * Holds one ride service order and sends it to, or loads it from, a SOAP web service through
 * ksoap2. Callers fill the fields through setters or constructors, then call a remote method. Each
 * remote method builds a request of string properties, sends it in a SOAP 1.1 envelope over HTTP
 * to the shared URL, and reads back a single primitive reply. No method returns its outcome. Each
 * one leaves it in CdResp (and sometimes TxtMsgErro), so callers read those getters after every
 * call. Gravar fills CdOS and NumAno, which GravarCC then sends, so GravarCC depends on a prior
 * Gravar, the two-argument constructor, or the setters.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OrdemServico {

	/**
	 * Set only by the one-argument constructor, since there is no setter. Gravar sends it, so an
	 * order built any other way sends it as null.
	 */
	private String CdCliente;
	/**
	 * CdOS and NumAno together identify an order on the service. They are sent by GravarCC and
	 * Consultar, and overwritten by a successful Gravar reply.
	 */
	private String CdOS;
	private String NumAno;
	private String DtCorrida;
	private String HrCorrida;
	private String TxtEndereco;
	private String TxtComplEndereco;
	private String NomOrigem;
	private String NomDestino;
	private String CdCobranca;
	private String CdPerfil;
	private String NumDocumento;
	private String CdSeguranca;
	private String DtValidade;
	/**
	 * Gravar sends these two fields, and Consultar overwrites them with the coordinates from its
	 * reply.
	 */
	private String NumLatitude;
	private String NumLongitude;
	private String NumLatitudeDestino;
	private String NumLongitudeDestino;
	private String TxtObs;
	private String CdEmpresa;
	private String TxtSenha;
	/**
	 * Result code of the most recent remote call. It is "-1" when the service replies "-1" or any
	 * exception occurs; otherwise it is "1" or a value taken from the reply, depending on the
	 * method.
	 */
	private String CdResp;
	/**
	 * Filled only from the JSON replies of Gravar, GravarCC and GravarAlterarValor. It keeps its
	 * previous value after a "-1" reply.
	 */
	private String TxtMsgErro;
	/**
	 * Filled by both Gravar and Consultar replies.
	 */
	private String TxtSenhaVoucher;
	/**
	 * This field through IndEmbarque has no setters. Consultar is the only code that fills them
	 * (CdVTR through IndEmbarque), so they stay null unless the two-argument constructor
	 * succeeded.
	 */
	private String VlOS;
	private String CdStatus;
	private String CdVTR;
	private String TxtPlaca;
	private String TxtMarcaModelo;
	private String TxtFoto;
	private String NumViatura;
	private String NomPrimeiro;
	private String NumAutorizacao;
	private Boolean IndNaoAutorizado;
	private Boolean IndEmbarque;
	/**
	 * NumNota and TxtSugestao are only stored here. GravarAvaliacao takes its values as parameters
	 * and never reads these fields.
	 */
	private String NumNota;
	private String TxtSugestao;
	/**
	 * Written by Consultar and by setTelefoneVTR.
	 */
	private String NumTelefone;
	
	/**
	 * Every SOAP_ACTION string below repeats this namespace followed by the method name, so
	 * changing it means changing all of them.
	 */
	private static final String NAMESPACE = "http://ws.example/wstaxi/";
	/**
	 * Single endpoint used by every remote call in this class.
	 */
	private static final String URL = "https://ws.example/wstaxi/WebServiceTaxi.asmx";
	
	// Dados de veiculo
	
	
	public String getTxtPlaca() {
		return TxtPlaca;
	}

	public void setTxtPlaca(String txtPlaca) {
		TxtPlaca = txtPlaca;
	}

	public String getTxtMarcaModelo() {
		return TxtMarcaModelo;
	}

	public void setTxtMarcaModelo(String txtMarcaModelo) {
		TxtMarcaModelo = txtMarcaModelo;
	}


	public String getCdCliente() {
		return CdCliente;
	}

	public String getCdOS() {
		return CdOS;
	}

	public void setCdOS(String cdOS) {
		CdOS = cdOS;
	}

	public void setNumAno(String numAno) {
		NumAno = numAno;
	}

	public String getNumAno() {
		return NumAno;
	}

	public String getDtCorrida() {
		return DtCorrida;
	}

	public void setDtCorrida(String dtCorrida) {
		DtCorrida = dtCorrida;
	}

	public String getHrCorrida() {
		return HrCorrida;
	}

	public void setHrCorrida(String hrCorrida) {
		HrCorrida = hrCorrida;
	}

	public String getTxtEndereco() {
		return TxtEndereco;
	}

	public void setTxtEndereco(String txtEndereco) {
		TxtEndereco = txtEndereco;
	}

	public String getTxtComplEndereco() {
		return TxtComplEndereco;
	}

	public void setTxtComplEndereco(String txtComplEndereco) {
		TxtComplEndereco = txtComplEndereco;
	}

	public String getNomOrigem() {
		return NomOrigem;
	}

	public void setNomOrigem(String nomOrigem) {
		NomOrigem = nomOrigem;
	}

	public String getNomDestino() {
		return NomDestino;
	}

	public void setNomDestino(String nomDestino) {
		NomDestino = nomDestino;
	}

	public String getCdCobranca() {
		return CdCobranca;
	}

	public void setCdCobranca(String cdCobranca) {
		CdCobranca = cdCobranca;
	}

	public String getCdPerfil() {
		return CdPerfil;
	}

	public void setCdPerfil(String cdPerfil) {
		CdPerfil = cdPerfil;
	}

	public String getNumDocumento() {
		return NumDocumento;
	}

	public void setNumDocumento(String numDocumento) {
		NumDocumento = numDocumento;
	}

	public String getCdSeguranca() {
		return CdSeguranca;
	}

	public void setCdSeguranca(String cdSeguranca) {
		CdSeguranca = cdSeguranca;
	}

	public String getDtValidade() {
		return DtValidade;
	}

	public void setDtValidade(String dtValidade) {
		DtValidade = dtValidade;
	}

	public String getNumLatitude() {
		return NumLatitude;
	}

	public void setNumLatitude(String numLatitude) {
		NumLatitude = numLatitude;
	}

	public String getNumLongitude() {
		return NumLongitude;
	}

	public void setNumLongitude(String numLongitude) {
		NumLongitude = numLongitude;
	}

	public String getNumLatitudeDestino() {
		return NumLatitudeDestino;
	}

	public void setNumLatitudeDestino(String numLatitudeDestino) {
		NumLatitudeDestino = numLatitudeDestino;
	}

	public String getNumLongitudeDestino() {
		return NumLongitudeDestino;
	}

	public void setNumLongitudeDestino(String numLongitudeDestino) {
		NumLongitudeDestino = numLongitudeDestino;
	}

	public String getTxtObs() {
		return TxtObs;
	}

	public void setTxtObs(String txtObs) {
		TxtObs = txtObs;
	}

	public String getCdEmpresa() {
		return CdEmpresa;
	}

	public void setCdEmpresa(String cdEmpresa) {
		CdEmpresa = cdEmpresa;
	}

	public String getTxtSenha() {
		return TxtSenha;
	}

	public void setTxtSenha(String txtSenha) {
		TxtSenha = txtSenha;
	}
	
	public String getCdResp() {
		return CdResp;
	}

	public String getTxtMsgErro() {
		return TxtMsgErro;
	}

	public String getTxtSenhaVoucher() {
		return TxtSenhaVoucher;
	}

	public String getVlOS() {
		return VlOS;
	}

	public String getCdStatus() {
		return CdStatus;
	}

	public String getCdVTR() {
		return CdVTR;
	}

	public String getTxtFoto() {
		return TxtFoto;
	}

	public String getNumViatura() {
		return NumViatura;
	}

	public String getNomPrimeiro() {
		return NomPrimeiro;
	}

	public String getNumAutorizacao() {
		return NumAutorizacao;
	}

	public Boolean getIndNaoAutorizado() {
		return IndNaoAutorizado;
	}

	public Boolean getIndEmbarque() {
		return IndEmbarque;
	}

	public String getNumNota() {
		return NumNota;
	}

	public String getTxtSugestao() {
		return TxtSugestao;
	}

	public void setNumNota(String numNota) {
		NumNota = numNota;
	}

	public void setTxtSugestao(String txtSugestao) {
		TxtSugestao = txtSugestao;
	}

	public String getNumTelefone() {
		return NumTelefone;
	}

	/**
	 * Despite its name, it writes NumTelefone, the same field getNumTelefone returns and Consultar
	 * overwrites.
	 */
	public void setTelefoneVTR(String numTelefone) {
		NumTelefone = numTelefone;
	}

	/**
	 * The only way to set CdCliente, which Gravar later sends.
	 */
	public OrdemServico(String cdCliente) {
		this.CdCliente = cdCliente;
	}
	
	/**
	 * Leaves every field null. Callers must use setters before calling Gravar or GravarCC.
	 */
	public OrdemServico() {
		
	}
	
	/**
	 * Runs Consultar immediately, so constructing the object blocks on a network round trip.
	 * Failure does not throw: CdResp becomes "-1" and the reply fields stay null, so callers
	 * should check getCdResp after construction.
	 */
	public OrdemServico(String cdOS, String numAno) {
		this.CdOS = cdOS;
		this.NumAno = numAno;
		
		this.Consultar();
	}
	
	/**
	 * Sends the order's data to GravarOS2. On a JSON reply it adopts the server-assigned CdOS,
	 * NumAno, TxtSenhaVoucher and TxtMsgErro. Properties are added in a fixed order, which becomes
	 * the element order inside the request.
	 */
	public void Gravar() {
		String METHOD_NAME = "GravarOS2";
		String SOAP_ACTION = "http://ws.example/wstaxi/GravarOS2";
		
		try {
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pIDtCorrida = new PropertyInfo();
			pIDtCorrida.name = "DtCorrida";
			pIDtCorrida.type = PropertyInfo.STRING_CLASS;
			pIDtCorrida.setValue(DtCorrida);
			request.addProperty(pIDtCorrida);
			
			PropertyInfo pIHrCorrida = new PropertyInfo();
			pIHrCorrida.name = "HrCorrida";
			pIHrCorrida.type = PropertyInfo.STRING_CLASS;
			pIHrCorrida.setValue(HrCorrida);
			request.addProperty(pIHrCorrida);
			
			PropertyInfo pICdCliente = new PropertyInfo();
			pICdCliente.name = "CdCliente";
			pICdCliente.type = PropertyInfo.STRING_CLASS;
			pICdCliente.setValue(CdCliente);
			request.addProperty(pICdCliente);
			
			PropertyInfo pITxtEndereco = new PropertyInfo();
			pITxtEndereco.name = "TxtEndereco";
			pITxtEndereco.type = PropertyInfo.STRING_CLASS;
			pITxtEndereco.setValue(TxtEndereco);
			request.addProperty(pITxtEndereco);
			
			PropertyInfo pITxtComplEndereco = new PropertyInfo();
			pITxtComplEndereco.name = "TxtComplEndereco";
			pITxtComplEndereco.type = PropertyInfo.STRING_CLASS;
			pITxtComplEndereco.setValue(TxtComplEndereco);
			request.addProperty(pITxtComplEndereco);
			
			PropertyInfo pINomOrigem = new PropertyInfo();
			pINomOrigem.name = "NomOrigem";
			pINomOrigem.type = PropertyInfo.STRING_CLASS;
			pINomOrigem.setValue(NomOrigem);
			request.addProperty(pINomOrigem);
			
			PropertyInfo pINomDestino = new PropertyInfo();
			pINomDestino.name = "NomDestino";
			pINomDestino.type = PropertyInfo.STRING_CLASS;
			pINomDestino.setValue(NomDestino);
			request.addProperty(pINomDestino);
			
			PropertyInfo pICdCobranca = new PropertyInfo();
			pICdCobranca.name = "CdCobranca";
			pICdCobranca.type = PropertyInfo.STRING_CLASS;
			pICdCobranca.setValue(CdCobranca);
			request.addProperty(pICdCobranca);
			
			PropertyInfo pICdPerfil = new PropertyInfo();
			pICdPerfil.name = "CdPerfil";
			pICdPerfil.type = PropertyInfo.STRING_CLASS;
			pICdPerfil.setValue(CdPerfil);
			request.addProperty(pICdPerfil);
			
			PropertyInfo pINumDocumento = new PropertyInfo();
			pINumDocumento.name = "NumDocumento";
			pINumDocumento.type = PropertyInfo.STRING_CLASS;
			pINumDocumento.setValue(NumDocumento);
			request.addProperty(pINumDocumento);
			
			PropertyInfo pICdSeguranca = new PropertyInfo();
			pICdSeguranca.name = "CdSeguranca";
			pICdSeguranca.type = PropertyInfo.STRING_CLASS;
			pICdSeguranca.setValue(CdSeguranca);
			request.addProperty(pICdSeguranca);
			
			PropertyInfo pIDtValidade = new PropertyInfo();
			pIDtValidade.name = "DtValidade";
			pIDtValidade.type = PropertyInfo.STRING_CLASS;
			pIDtValidade.setValue(DtValidade);
			request.addProperty(pIDtValidade);
			
			PropertyInfo pINumLatitude = new PropertyInfo();
			pINumLatitude.name = "NumLatitude";
			pINumLatitude.type = PropertyInfo.STRING_CLASS;
			pINumLatitude.setValue(NumLatitude);
			request.addProperty(pINumLatitude);
			
			PropertyInfo pINumLongitude = new PropertyInfo();
			pINumLongitude.name = "NumLongitude";
			pINumLongitude.type = PropertyInfo.STRING_CLASS;
			pINumLongitude.setValue(NumLongitude);
			request.addProperty(pINumLongitude);
			
			PropertyInfo pINumLatitudeDestino = new PropertyInfo();
			pINumLatitudeDestino.name = "NumLatitudeDestino";
			pINumLatitudeDestino.type = PropertyInfo.STRING_CLASS;
			pINumLatitudeDestino.setValue(NumLatitudeDestino);
			request.addProperty(pINumLatitudeDestino);
			
			PropertyInfo pINumLongitudeDestino = new PropertyInfo();
			pINumLongitudeDestino.name = "NumLongitudeDestino";
			pINumLongitudeDestino.type = PropertyInfo.STRING_CLASS;
			pINumLongitudeDestino.setValue(NumLongitudeDestino);
			request.addProperty(pINumLongitudeDestino);
			
			PropertyInfo pITxtObs = new PropertyInfo();
			pITxtObs.name = "TxtObs";
			pITxtObs.type = PropertyInfo.STRING_CLASS;
			pITxtObs.setValue(TxtObs);
			request.addProperty(pITxtObs);
			
			PropertyInfo pICdEmpresa = new PropertyInfo();
			pICdEmpresa.name = "CdEmpresa";
			pICdEmpresa.type = PropertyInfo.STRING_CLASS;
			pICdEmpresa.setValue(CdEmpresa);
			request.addProperty(pICdEmpresa);
			
			PropertyInfo pITxtSenha = new PropertyInfo();
			pITxtSenha.name = "TxtSenha";
			pITxtSenha.type = PropertyInfo.STRING_CLASS;
			pITxtSenha.setValue(TxtSenha);
			request.addProperty(pITxtSenha);
			
			// The following setup is repeated in every remote method: SOAP 1.1, dotNet mode for a
			// .NET-style service, and the same request assigned both through bodyOut and
			// setOutputSoapObject.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			// Sets the XML declaration written before the envelope.
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			// Blocks until the HTTP reply arrives. Transport errors and SOAP faults surface as
			// exceptions caught below.
			http.call(SOAP_ACTION,envelope );
			
			// Casts the reply to a primitive. A structured reply raises ClassCastException, which
			// the catch turns into CdResp "-1".
			String Resp = ((SoapPrimitive)envelope.getResponse()).toString();
			
			// The service signals failure with the literal string "-1". Anything else is treated
			// as JSON text.
			if (!Resp.equals("-1")) {
				// CdResp is set to "1" before parsing. If the JSON is malformed or a key is
				// missing, the catch overwrites it with "-1". For example, a reply lacking only
				// "TxtMsgErro" still updates CdOS, NumAno and TxtSenhaVoucher, yet ends with
				// CdResp "-1".
				this.CdResp = "1";
				
				JSONObject json = new JSONObject(Resp);
				
				this.CdOS = json.getString("CdOS");
				this.NumAno = json.getString("NumAno");
				this.TxtSenhaVoucher = json.getString("TxtSenhaVoucher");
				this.TxtMsgErro = json.getString("TxtMsgErro");
			} else {
				this.CdResp = Resp;
			}
		} catch (Exception ex) {
			// Reached on network, SOAP, cast or JSON errors alike, so "-1" does not tell them
			// apart.
			this.CdResp = "-1";
		}
		
	}
	
	/**
	 * Sends CdOS and NumAno from this object together with CdCobranca, NumDocumento, CdSeguranca
	 * and DtValidade. Those identifiers therefore must already be set, normally by a successful
	 * Gravar.
	 */
	public void GravarCC() {
		String METHOD_NAME = "GravarCC";
		String SOAP_ACTION = "http://ws.example/wstaxi/GravarCC";
	
		String Resp;
		SoapPrimitive s;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.name = "CdOS";
			pICdOS.type = PropertyInfo.STRING_CLASS;
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.name = "NumAno";
			pINumAno.type = PropertyInfo.STRING_CLASS;
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			PropertyInfo pICdCobranca = new PropertyInfo();
			pICdCobranca.name = "CdCobranca";
			pICdCobranca.type = PropertyInfo.STRING_CLASS;
			pICdCobranca.setValue(CdCobranca);
			request.addProperty(pICdCobranca);
			
			PropertyInfo pINumDocumento = new PropertyInfo();
			pINumDocumento.name = "NumDocumento";
			pINumDocumento.type = PropertyInfo.STRING_CLASS;
			pINumDocumento.setValue(NumDocumento);
			request.addProperty(pINumDocumento);
			
			PropertyInfo pICdSeguranca = new PropertyInfo();
			pICdSeguranca.name = "CdSeguranca";
			pICdSeguranca.type = PropertyInfo.STRING_CLASS;
			pICdSeguranca.setValue(CdSeguranca);
			request.addProperty(pICdSeguranca);
			
			PropertyInfo pIDtValidade = new PropertyInfo();
			pIDtValidade.name = "DtValidade";
			pIDtValidade.type = PropertyInfo.STRING_CLASS;
			pIDtValidade.setValue(DtValidade);
			request.addProperty(pIDtValidade);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION,envelope );
			
			s = (SoapPrimitive)envelope.getResponse();
			
			Resp = s.toString();
			
			if (!Resp.equals("-1")) {
				JSONObject json = new JSONObject(Resp);
				
				// Unlike Gravar, the result code comes from the reply's own "CdResp" key, so its
				// values are whatever the service sends. A missing key still ends in "-1" through
				// the catch.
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
	 * The parameters CdOS and NumAno shadow the fields of the same name, so the request uses the
	 * arguments and this object's identifiers are neither read nor changed. Only CdResp and
	 * TxtMsgErro are updated.
	 */
	public void GravarAlterarValor(String CdOS, String NumAno, String VlCorrida) {
		String METHOD_NAME = "GravarAlterarValor";
		String SOAP_ACTION = "http://ws.example/wstaxi/GravarAlterarValor";
	
		String Resp;
		SoapPrimitive s;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.name = "CdOS";
			pICdOS.type = PropertyInfo.STRING_CLASS;
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.name = "NumAno";
			pINumAno.type = PropertyInfo.STRING_CLASS;
			// This is the NumAno parameter, not the field.
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			PropertyInfo pIVlCorrida = new PropertyInfo();
			pIVlCorrida.name = "VlCorrida";
			pIVlCorrida.type = PropertyInfo.STRING_CLASS;
			pIVlCorrida.setValue(VlCorrida);
			request.addProperty(pIVlCorrida);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION,envelope );
			
			s = (SoapPrimitive)envelope.getResponse();
			
			Resp = s.toString();
			
			if (!Resp.equals("-1")) {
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
	
	/**
	 * Sends the two ratings and the suggestion passed as arguments. The TxtSugestao parameter
	 * shadows the field, and neither NumNota nor the TxtSugestao field is read.
	 */
	public void GravarAvaliacao(String CdOS, String NumAno, String NumNotaMotorista, String NumNotaVeiculo, String TxtSugestao) {
		String METHOD_NAME = "GravarAvaliacao1";
		String SOAP_ACTION = "http://ws.example/wstaxi/GravarAvaliacao1";
	
	
		SoapPrimitive s;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.name = "CdOS";
			pICdOS.type = PropertyInfo.STRING_CLASS;
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.name = "NumAno";
			pINumAno.type = PropertyInfo.STRING_CLASS;
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			PropertyInfo pINumNotaMotorista = new PropertyInfo();
			pINumNotaMotorista.name = "NumNotaMotorista";
			pINumNotaMotorista.type = PropertyInfo.STRING_CLASS;
			pINumNotaMotorista.setValue(NumNotaMotorista);
			request.addProperty(pINumNotaMotorista);
			
			PropertyInfo pINumNotaVeiculo = new PropertyInfo();
			pINumNotaVeiculo.name = "NumNotaVeiculo";
			pINumNotaVeiculo.type = PropertyInfo.STRING_CLASS;
			pINumNotaVeiculo.setValue(NumNotaVeiculo);
			request.addProperty(pINumNotaVeiculo);
			
			PropertyInfo pITxtSugestao = new PropertyInfo();
			pITxtSugestao.name = "TxtSugestao";
			pITxtSugestao.type = PropertyInfo.STRING_CLASS;
			pITxtSugestao.setValue(TxtSugestao);
			request.addProperty(pITxtSugestao);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION,envelope );
			
			s = (SoapPrimitive)envelope.getResponse();
			
			// The raw reply text becomes CdResp directly, with no JSON parsing. A reply of "-1"
			// and an exception therefore look the same.
			this.CdResp = s.toString();
		} catch (Exception e) {
			this.CdResp = "-1";
		}
	}
	
	
	/**
	 * Like GravarAvaliacao, it uses only its parameters and stores the raw reply string in CdResp.
	 * This object's own CdOS and NumAno fields stay untouched.
	 */
	public void Cancelar(String CdOS, String NumAno) {
		String METHOD_NAME = "CancelarOS";
		String SOAP_ACTION = "http://ws.example/wstaxi/CancelarOS";
	
	
		SoapPrimitive s;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.name = "CdOS";
			pICdOS.type = PropertyInfo.STRING_CLASS;
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.name = "NumAno";
			pINumAno.type = PropertyInfo.STRING_CLASS;
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION,envelope );
			
			s = (SoapPrimitive)envelope.getResponse();
			
			this.CdResp = s.toString();
		} catch (Exception e) {
			this.CdResp = "-1";
		}
	}
	
	/**
	 * Private and reached only from the two-argument constructor. It reads CdOS and NumAno from
	 * the fields that constructor has just set.
	 */
	private void Consultar() {
		String METHOD_NAME = "ConsultarOS";
		String SOAP_ACTION = "http://ws.example/wstaxi/ConsultarOS";
	
	
		SoapPrimitive s;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pICdOS = new PropertyInfo();
			pICdOS.name = "CdOS";
			pICdOS.type = PropertyInfo.STRING_CLASS;
			pICdOS.setValue(CdOS);
			request.addProperty(pICdOS);
			
			PropertyInfo pINumAno = new PropertyInfo();
			pINumAno.name = "NumAno";
			pINumAno.type = PropertyInfo.STRING_CLASS;
			pINumAno.setValue(NumAno);
			request.addProperty(pINumAno);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			HttpTransportSE http = new HttpTransportSE(URL);
			http.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");
			http.call(SOAP_ACTION,envelope );
			
			s = (SoapPrimitive)envelope.getResponse();
			
			String Resp = s.toString();
			
			// A reply other than "-1" must be a JSON object containing every key read below,
			// because getString and getBoolean throw on a missing key.
			if (!Resp.equals("-1")) {
				JSONObject json = new JSONObject(Resp);
				
				this.CdVTR = json.getString("CdVTR");
				this.TxtFoto = json.getString("TxtFoto");
				this.NomPrimeiro = json.getString("NomPrimeiro");
				this.NumTelefone = json.getString("NumTelefone");
				this.NumViatura = json.getString("NumViatura");
				this.TxtPlaca = json.getString("TxtPlaca");
				this.TxtMarcaModelo = json.getString("TxtMarcaModelo");
				// Replaces every comma with a dot so the coordinate uses a decimal point. For
				// example, "-23,55" becomes "-23.55", which Double.parseDouble accepts.
				this.NumLatitude = json.getString("NumLatitude").replaceAll("[,]", ".");
				this.NumLongitude = json.getString("NumLongitude").replaceAll("[,]", ".");
				this.CdStatus = json.getString("CdStatus");	
				this.CdCobranca = json.getString("CdCobranca");	
				this.TxtSenhaVoucher = json.getString("TxtSenhaVoucher");	
				this.NumDocumento = json.getString("NumDocumento");	
				this.NumAutorizacao = json.getString("NumAutorizacao");	
				// org.json accepts a JSON boolean or the strings "true"/"false" here. Any other
				// value throws and ends in CdResp "-1".
				this.IndNaoAutorizado = json.getBoolean("IndNaoAutorizado");	
				this.IndEmbarque = json.getBoolean("IndEmbarque");	
				this.VlOS = json.getString("VlOS");
				
				// Set only after every key has been read. A failure partway leaves the fields read
				// so far updated, but CdResp is "-1".
				this.CdResp = "1";
			} else {
				this.CdResp = Resp;
			}
		} catch (Exception e) {
			this.CdResp = "-1";
		}
	}
}
