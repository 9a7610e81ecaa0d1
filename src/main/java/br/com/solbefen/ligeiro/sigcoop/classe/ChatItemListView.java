/*
 * Holds one chat row for display: a user label, the message text and an int iconeDir, set through
 * the constructor or setters and returned unchanged by the getters.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

public class ChatItemListView {
	
	private int iconeDir;
	private String TxUsuario;
	private String TxtMensagem;
	
	/**
	 * Leaves both strings null and iconeDir at 0 until the setters are called.
	 */
	public ChatItemListView() {

	}

	public ChatItemListView(String txUsuario, String txtMensagem, int iconeDir) {
		super();
		TxUsuario = txUsuario;
		TxtMensagem = txtMensagem;
		this.iconeDir = iconeDir;
	}

	public int getIconeDir() {
		return iconeDir;
	}

	public void setIconeDir(int iconeDir) {
		this.iconeDir = iconeDir;
	}

	public String getTxUsuario() {
		return TxUsuario;
	}

	public void setTxUsuario(String txUsuario) {
		TxUsuario = txUsuario;
	}

	public String getTxtMensagem() {
		return TxtMensagem;
	}

	public void setTxtMensagem(String txtMensagem) {
		TxtMensagem = txtMensagem;
	}
	
	
}
