/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ElementoTabela (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Linha de uma tabela básica: colunas de texto indexadas a partir de 0.
 */
public class ElementoTabela {

	private List<String> colunas = new ArrayList<String>();

	public ElementoTabela() {
	}

	/** Conteúdo da coluna; "" se a coluna não existe. */
	public String getConteudo(int pColuna) {
		if (pColuna < 0 || pColuna >= colunas.size()) {
			return "";
		}
		String lConteudo = colunas.get(pColuna);
		return lConteudo == null ? "" : lConteudo;
	}

	/** Atribui a coluna, aumentando a linha se preciso. */
	public void setConteudo(int pColuna, String pConteudo) {
		while (colunas.size() <= pColuna) {
			colunas.add("");
		}
		colunas.set(pColuna, pConteudo == null ? "" : pConteudo);
	}

	public int size() {
		return colunas.size();
	}

	public String toString() {
		return size() > 1 ? getConteudo(1) : getConteudo(0);
	}
}
