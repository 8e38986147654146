package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Modelo de tabela sobre um objeto de negócio. Quando o objeto é uma Colecao, cada linha
 * é um item da coleção; as células são Informacao (getInformacaoAt).
 */
@SuppressWarnings("serial")
public abstract class AtividadeRuralTableModelAb extends AbstractTableModel {

	private ObjetoNegocio objetoNegocio;

	private JPanel[] celulasMes;

	/**
	 * @param pObj objeto de negócio exibido pela tabela
	 */
	public AtividadeRuralTableModelAb(ObjetoNegocio pObj) {
		this.objetoNegocio = pObj;
	}

	/**
	 * @return a informação exibida na célula
	 */
	public abstract Informacao getInformacaoAt(int row, int col);

	public ObjetoNegocio getObjetoNegocio() {
		return objetoNegocio;
	}

	public void setObjetoNegocio(ObjetoNegocio pObj) {
		this.objetoNegocio = pObj;
		fireTableDataChanged();
	}

	/**
	 * Relê os dados do objeto de negócio.
	 */
	public void refresh() {
		fireTableDataChanged();
	}

	/**
	 * @return a quantidade de itens da coleção (0 se o objeto não é uma Colecao)
	 */
	@SuppressWarnings("rawtypes")
	public int getRowCount() {
		if (objetoNegocio instanceof Colecao) {
			List lLista = ((Colecao) objetoNegocio).recuperarLista();
			return lLista == null ? 0 : lLista.size();
		}
		return 0;
	}

	public int getColumnCount() {
		return 1;
	}

	public Object getValueAt(int row, int col) {
		return getInformacaoAt(row, col);
	}

	/**
	 * A classe da coluna é a do valor da primeira linha, para que a tabela escolha o
	 * renderizador registrado para ela (Informacao, JPanel...).
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		try {
			if (getRowCount() > 0) {
				Object lValor = getValueAt(0, col);
				if (lValor != null) {
					return lValor.getClass();
				}
			}
		} catch (RuntimeException e) {
			// linha ainda incompleta: usa o renderizador genérico
		}
		return Object.class;
	}

	/**
	 * Célula com o nome do mês da linha (0 = janeiro ... 11 = dezembro, 12 = total).
	 */
	public Object getCelulaMes(int row) {
		if (celulasMes == null) {
			celulasMes = new JPanel[ConstantesGlobais.MESES.length + 1];
		}
		if (row < 0 || row >= celulasMes.length) {
			return null;
		}
		if (celulasMes[row] == null) {
			String lNome = row < ConstantesGlobais.MESES.length ? ConstantesGlobais.MESES[row] : "Total";
			JPanel lPainel = new JPanel(new BorderLayout());
			lPainel.setBackground(new Color(213, 231, 245));
			JLabel lLabel = new JLabel(lNome);
			lLabel.setFont(new Font("Arial", row == 12 ? Font.BOLD : Font.PLAIN, 11));
			lLabel.setForeground(new Color(0, 74, 106));
			lLabel.setHorizontalAlignment(SwingConstants.LEFT);
			lLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 4, 0, 4));
			lPainel.add(lLabel, BorderLayout.CENTER);
			lPainel.getAccessibleContext().setAccessibleName(lNome);
			celulasMes[row] = lPainel;
		}
		return celulasMes[row];
	}
}
