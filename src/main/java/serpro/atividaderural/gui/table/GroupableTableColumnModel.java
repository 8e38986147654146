package serpro.atividaderural.gui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;

/**
 * Modelo de colunas que, além das colunas, guarda grupos de colunas vizinhas com um título
 * comum, desenhado pelo GroupableTableHeader sobre os títulos das colunas do grupo.
 * Os grupos referem-se às colunas pelo índice no modelo da tabela, de modo que continuam
 * válidos quando a tabela recria as colunas.
 */
@SuppressWarnings("serial")
public class GroupableTableColumnModel extends DefaultTableColumnModel {

	/**
	 * Grupo de colunas: título e intervalo de índices (no modelo da tabela) das colunas.
	 */
	public static class GrupoColunas {

		private final String titulo;
		private final int primeiraColuna;
		private final int ultimaColuna;

		GrupoColunas(String pTitulo, int pPrimeiraColuna, int pUltimaColuna) {
			this.titulo = pTitulo;
			this.primeiraColuna = pPrimeiraColuna;
			this.ultimaColuna = pUltimaColuna;
		}

		public String getTitulo() {
			return titulo;
		}

		public boolean contem(int pIndiceModelo) {
			return pIndiceModelo >= primeiraColuna && pIndiceModelo <= ultimaColuna;
		}
	}

	private final List<GrupoColunas> grupos = new ArrayList<GrupoColunas>();

	public GroupableTableColumnModel() {
		super();
	}

	/**
	 * Agrupa as colunas de índices (no modelo da tabela) primeiraColuna a ultimaColuna sob um título.
	 */
	public void adicionarGrupo(String pTitulo, int pPrimeiraColuna, int pUltimaColuna) {
		grupos.add(new GrupoColunas(pTitulo, pPrimeiraColuna, pUltimaColuna));
		fireColumnMarginChanged();
	}

	/**
	 * @return o grupo da coluna de índice (no modelo da tabela) indiceModelo, ou null se ela não está num grupo
	 */
	public GrupoColunas obterGrupo(int pIndiceModelo) {
		for (GrupoColunas lGrupo : grupos) {
			if (lGrupo.contem(pIndiceModelo)) {
				return lGrupo;
			}
		}
		return null;
	}

	/**
	 * @return true se há algum grupo de colunas
	 */
	public boolean possuiGrupos() {
		return !grupos.isEmpty();
	}
}
