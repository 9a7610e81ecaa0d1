/*
 * Holds one user row for display: the name, TxtSenha text, TxtCentroCusto text and IndGestor
 * value. The constructor sets all four together, and each can later be replaced through its
 * setter. No value is checked or converted, so nulls pass through unchanged.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

public class UsuarioListView {
	private String NmUsuario;
	private String TxtSenha;
	private String TxtCentroCusto;
	private String IndGestor;
	
	public UsuarioListView(String NmUsuario, String TxtSenha, String TxtCentroCusto, String IndGestor) {
		this.NmUsuario = NmUsuario;
		this.TxtSenha = TxtSenha;
		this.TxtCentroCusto = TxtCentroCusto;
		this.IndGestor = IndGestor;
	}

	public String getNmUsuario() {
		return NmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		NmUsuario = nmUsuario;
	}

	public String getTxtSenha() {
		return TxtSenha;
	}

	public void setTxtSenha(String txtSenha) {
		TxtSenha = txtSenha;
	}

	public String getIndGestor() {
		return IndGestor;
	}

	public void setIndGestor(String indGestor) {
		IndGestor = indGestor;
	}

	public String getTxtCentroCusto() {
		return TxtCentroCusto;
	}

	public void setTxtCentroCusto(String txtCentroCusto) {
		TxtCentroCusto = txtCentroCusto;
	}
}
