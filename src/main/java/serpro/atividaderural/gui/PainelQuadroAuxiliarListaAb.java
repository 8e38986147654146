package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.negocio.Colecao;

/**
 * Quadro auxiliar: lista dos itens de uma Colecao exibida num diálogo (as inscrições estaduais e
 * municipais da Identificação), com a barra Novo/Editar/Excluir, a marca "possui mais de 10
 * inscrições" e o botão Fechar.
 */
@SuppressWarnings("serial")
public abstract class PainelQuadroAuxiliarListaAb extends PainelListaAb {

	private Colecao colecao;

	private JCheckBox chkMaisDe10Inscricoes;

	private JButton btnFechar;

	private PropertyChangeListener ouvinteColecao;

	/**
	 * @param pColecao coleção cujos itens a lista exibe
	 */
	@SuppressWarnings("rawtypes")
	public PainelQuadroAuxiliarListaAb(Colecao pColecao) {
		super(false);
		this.colecao = pColecao;
		montarLista();

		chkMaisDe10Inscricoes = new JCheckBox("Possui mais de 10 inscrições estaduais / municipais");
		chkMaisDe10Inscricoes.setOpaque(false);
		chkMaisDe10Inscricoes.setMnemonic('m');

		btnFechar = new JButton("Fechar");
		btnFechar.setMnemonic('f');
		btnFechar.setPreferredSize(new java.awt.Dimension(90, 25));
		btnFechar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaVoltar();
				GuiUtil.fecharDialog(PainelQuadroAuxiliarListaAb.this);
			}
		});

		JPanel lRodape = new JPanel(new BorderLayout());
		lRodape.setOpaque(false);
		remove(getARToolBar());
		lRodape.add(chkMaisDe10Inscricoes, BorderLayout.NORTH);
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		lBotoes.setOpaque(false);
		lBotoes.add(getARToolBar());
		lBotoes.add(btnFechar);
		lRodape.add(lBotoes, BorderLayout.CENTER);
		add(lRodape, BorderLayout.SOUTH);

		setPreferredSize(new java.awt.Dimension(680, 320));

		// a tabela acompanha as inclusões e exclusões de itens da coleção
		ouvinteColecao = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				((AbstractTableModel) getTabela().getModel()).fireTableDataChanged();
			}
		};
		pColecao.getObservadoresLista().addPropertyChangeListener(ouvinteColecao);
	}

	/**
	 * Ao fechar o quadro, deixa de acompanhar a coleção.
	 */
	@Override
	public void removeNotify() {
		colecao.getObservadoresLista().removePropertyChangeListener(ouvinteColecao);
		super.removeNotify();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		colecao.getObservadoresLista().removePropertyChangeListener(ouvinteColecao);
		colecao.getObservadoresLista().addPropertyChangeListener(ouvinteColecao);
	}

	/**
	 * @return a coleção exibida
	 */
	@SuppressWarnings("rawtypes")
	public Colecao getColecao() {
		return colecao;
	}

	/**
	 * @return a marca "possui mais de 10 inscrições"
	 */
	public JCheckBox getChkMaisDe10Inscricoes() {
		return chkMaisDe10Inscricoes;
	}

	/**
	 * @return o texto da confirmação de exclusão do item selecionado
	 */
	protected abstract String getMensagemExclusao();
}
