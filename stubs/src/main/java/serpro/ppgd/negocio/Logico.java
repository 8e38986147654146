/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Logico (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Escolha entre opções: o conteúdo é a chave da opção marcada.
 */
public class Logico extends Informacao {

	/** chave -> rótulo, na ordem em que foram incluídas. */
	private Map<String, String> opcoes = new LinkedHashMap<String, String>();

	public Logico(ObjetoNegocio pDono, String pNomeCampo) {
		super(pDono, pNomeCampo);
	}

	public void addOpcao(String pValor, String pRotulo) {
		opcoes.put(pValor, pRotulo);
	}

	/** As opções (chave -> rótulo) na ordem de inclusão. */
	public Map<String, String> getOpcoes() {
		return opcoes;
	}
}
