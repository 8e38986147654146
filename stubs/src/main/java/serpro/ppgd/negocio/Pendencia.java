/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Pendencia (not available), written from this program's calls. */
package serpro.ppgd.negocio;

/**
 * Uma pendência achada na verificação da declaração: severidade, campo,
 * mensagem, número do item na coleção (1 em diante; -1 se não for item) e
 * onde ir na tela para corrigir (painel e aba).
 */
public class Pendencia {

	private byte severidade;
	private Informacao campoInformacao;
	private String msg;
	private int numItem;
	private ObjetoNegocio colecao;
	private String nomeAba;
	private String classePainel;

	public Pendencia(byte pSeveridade, Informacao pCampo, String pNomeCampo, String pMsg, int pNumItem) {
		severidade = pSeveridade;
		campoInformacao = pCampo;
		msg = pMsg;
		numItem = pNumItem;
		if (pCampo != null && pCampo.getDono() != null) {
			colecao = pCampo.getDono();
		}
	}

	public byte getSeveridade() {
		return severidade;
	}

	public Informacao getCampoInformacao() {
		return campoInformacao;
	}

	public void setCampoInformacao(Informacao pCampo) {
		campoInformacao = pCampo;
	}

	public String getMsg() {
		return msg;
	}

	public int getNumItem() {
		return numItem;
	}

	/** O objeto (ou coleção) dono do campo. */
	public ObjetoNegocio getColecao() {
		return colecao;
	}

	public void setColecao(ObjetoNegocio pColecao) {
		colecao = pColecao;
	}

	public String getNomeAba() {
		return nomeAba;
	}

	public void setNomeAba(String pNomeAba) {
		nomeAba = pNomeAba;
	}

	public String getClassePainel() {
		return classePainel;
	}

	public void setClassePainel(String pClassePainel) {
		classePainel = pClassePainel;
	}

	public String toString() {
		return msg;
	}
}
