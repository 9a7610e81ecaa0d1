/*
 * Holds the text of one order row for display, filled by one of two constructors. The short form
 * builds the heading from a code and year and also keeps those two values separately. The long
 * form takes a ready-made heading plus user, requester, value and CdVTR. Fields that a form does
 * not take stay null, and NumAno has no setter.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

public class OSItemListView {
    private String txtCdOS;
    private String CdOS;
    private Integer NumAno;
    private String NmOrigem;
    private String NmDestino;
    private String HrDespacho;
    private String txtComplOS;
    private String txtUsuario;
    private String txtSolicitante;
    private String txtValor;
    private String CdVTR;

    public OSItemListView (String CdOS,Integer NumAno, String NmOrigem, String NmDestino, String txtComplOS, String HrDespacho) {
        // Builds the heading by concatenation: for example, CdOS "123" and NumAno 7 give "O.S.:
        // 123/7", and a null year yields the text "null".
        this.txtCdOS = "O.S.: " + CdOS + "/" + NumAno;
        this.CdOS = CdOS;
        this.NumAno = NumAno;
        this.NmOrigem = NmOrigem;
        this.NmDestino = NmDestino;
        this.HrDespacho = HrDespacho;
        this.txtComplOS = txtComplOS;
    }

    /**
     * Leaves CdOS and NumAno null, so getCdOS and getNumAno return null for rows made this way.
     */
    public OSItemListView(String txtCdOS, String txtUsuario, String txtSolicitante, String NmOrigem, String NmDestino, String txtComplOS, String HrDespacho, String txtValor, String CdVTR) {
        this.txtCdOS = txtCdOS;
        this.txtUsuario = txtUsuario;
        this.txtSolicitante = txtSolicitante;
        this.NmOrigem = NmOrigem;
        this.NmDestino = NmDestino;
        this.txtComplOS = txtComplOS;
        this.HrDespacho = HrDespacho;
        this.txtValor = txtValor;
        this.CdVTR = CdVTR;
    }

    /**
     * All fields start null; the setters can fill them, but NumAno cannot be set on an object made
     * this way.
     */
    public OSItemListView() {
    }

    public String getTxtCdOS() {
        return txtCdOS;
    }

    public void setTxtCdOS(String txtCdOS) {
        this.txtCdOS = txtCdOS;
    }

    public String getTxtUsuario() {
        return txtUsuario;
    }

    public void setTxtUsuario(String txtUsuario) {
        this.txtUsuario = txtUsuario;
    }

    public String getNmOrigem() {
        return NmOrigem;
    }

    public void setNmOrigem(String nmOrigem) {
        NmOrigem = nmOrigem;
    }

    public String getTxtComplOS() {
        return txtComplOS;
    }

    public void setTxtComplOS(String txtComplOS) {
        this.txtComplOS = txtComplOS;
    }

    public String getHrDespacho() {
        return HrDespacho;
    }

    public void setHrDespacho(String hrDespacho) {
        HrDespacho = hrDespacho;
    }

    public String getTxtValor() {
        return txtValor;
    }

    public void setTxtValor(String txtValor) {
        this.txtValor = txtValor;
    }

    public String getTxtSolicitante() {
        return txtSolicitante;
    }

    public void setTxtSolicitante(String txtSolicitante) {
        this.txtSolicitante = txtSolicitante;
    }

    public String getNmDestino() {
        return NmDestino;
    }

    public void setNmDestino(String nmDestino) {
        NmDestino = nmDestino;
    }

    public String getCdVTR() {
        return CdVTR;
    }

    public void setCdVTR(String cdVTR) {
        CdVTR = cdVTR;
    }

    public  String getCdOS() {
        return CdOS;
    }

    public void setCdOS(String cdOS) {
        CdOS = cdOS;
    }

    public Integer getNumAno() {return NumAno;}
}
