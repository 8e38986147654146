/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Codigo (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Código escolhido numa tabela de {@link ElementoTabela}: o conteúdo é a
 * coluna 0 (o código) da linha escolhida; as outras colunas da linha são lidas
 * com {@link #getConteudoAtual(int)}.
 */
public class Codigo extends Informacao {

	private List colecaoElementoTabela;

	public Codigo(ObjetoNegocio pDono, String pNomeCampo, List pTabela) {
		super(pDono, pNomeCampo);
		colecaoElementoTabela = pTabela == null ? new ArrayList() : pTabela;
	}

	public List<ElementoTabela> getColecaoElementoTabela() {
		return colecaoElementoTabela;
	}

	/** Troca a tabela (ex.: municípios da UF escolhida). */
	public void setColecaoElementoTabela(List pTabela) {
		colecaoElementoTabela = pTabela == null ? new ArrayList() : pTabela;
	}

	/** A coluna de filtro dos editores não é consultada por nada neste programa. */
	public void setColunaFiltro(int pColuna) {
	}

	public void setConteudo(String pConteudo) {
		atribuiConteudo(pConteudo == null ? "" : pConteudo.trim());
	}

	/** Índice da linha cujo código é o conteúdo; -1 se não há. */
	public int getIndiceElementoTabela() {
		if (isVazio()) {
			return -1;
		}
		for (int i = 0; i < colecaoElementoTabela.size(); i++) {
			ElementoTabela e = (ElementoTabela) colecaoElementoTabela.get(i);
			if (e != null && e.getConteudo(0).trim().equals(asString())) {
				return i;
			}
		}
		return -1;
	}

	/** A linha escolhida, ou null. */
	public ElementoTabela getElementoTabela() {
		int i = getIndiceElementoTabela();
		return i < 0 ? null : (ElementoTabela) colecaoElementoTabela.get(i);
	}

	/** Coluna da linha escolhida; "" se não há linha escolhida. */
	public String getConteudoAtual(int pColuna) {
		if (pColuna == 0) {
			return asString();
		}
		ElementoTabela e = getElementoTabela();
		return e == null ? "" : e.getConteudo(pColuna);
	}
}
