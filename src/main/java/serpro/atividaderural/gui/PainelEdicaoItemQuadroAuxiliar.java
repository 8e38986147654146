package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.InscricoesEstaduais;
import serpro.atividaderural.gui.identificacao.EditorCodigoCombo;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Corpo do diálogo de inclusão / alteração de uma inscrição estadual ou municipal.
 * Os editores trabalham sobre uma cópia da inscrição: "OK" valida a cópia e só então a grava
 * na inscrição (alteração) ou a inclui na coleção (inclusão); "Cancelar" descarta a cópia.
 */
@SuppressWarnings("serial")
public class PainelEdicaoItemQuadroAuxiliar extends JPanel {

	private final PainelQuadroAuxiliarValorLista painelLista;

	private final InscricoesEstaduais colecao;

	private final Inscricao item;

	private final Inscricao copia;

	private final boolean edicao;

	private JEditAlfa edtInscricao;
	private JEditAlfa edtCib;
	private JEditAlfa edtNomeImovel;
	private EditorCodigoCombo cbUf;
	private JButton btnOk;
	private JButton btnCancelar;

	/**
	 * @param pPainelLista lista que exibe as inscrições
	 * @param pColecao coleção das inscrições do demonstrativo
	 * @param pItem inscrição a alterar, ou a nova inscrição
	 * @param pEdicao true para alterar pItem; false para incluí-la na coleção
	 */
	public PainelEdicaoItemQuadroAuxiliar(PainelQuadroAuxiliarValorLista pPainelLista, InscricoesEstaduais pColecao,
			Inscricao pItem, boolean pEdicao) {
		this.painelLista = pPainelLista;
		this.colecao = pColecao;
		this.item = pItem;
		this.edicao = pEdicao;
		this.copia = copiar(pItem);
		initComponents();
		associarInformacao();
	}

	private Inscricao copiar(Inscricao pItem) {
		try {
			return (Inscricao) pItem.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		setBackground(new Color(241, 245, 249));
		setBorder(BorderFactory.createEmptyBorder(10, 12, 8, 12));

		JPanel lCampos = new JPanel(new GridBagLayout());
		lCampos.setOpaque(false);
		edtInscricao = new JEditAlfa();
		edtCib = new JEditAlfa();
		edtNomeImovel = new JEditAlfa();
		cbUf = new EditorCodigoCombo(true);

		int lLinha = 0;
		lLinha = campo(lCampos, "Inscrição Estadual / Municipal", edtInscricao, lLinha);
		lLinha = campo(lCampos, "CIB", edtCib, lLinha);
		lLinha = campo(lCampos, "Nome do Imóvel e Município", edtNomeImovel, lLinha);
		campo(lCampos, "UF", cbUf, lLinha);
		add(lCampos, BorderLayout.CENTER);

		btnOk = new JButton("OK");
		btnOk.setMnemonic('o');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirmar();
			}
		});
		btnCancelar = new JButton("Cancelar");
		btnCancelar.setMnemonic('c');
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GuiUtil.fecharDialog(PainelEdicaoItemQuadroAuxiliar.this);
			}
		});
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lBotoes.setOpaque(false);
		lBotoes.add(btnOk);
		lBotoes.add(btnCancelar);
		add(lBotoes, BorderLayout.SOUTH);

		setPreferredSize(new java.awt.Dimension(520, 190));
	}

	private int campo(JPanel pPainel, String pRotulo, JComponent pEditor, int pLinha) {
		JLabel lRotulo = new JLabel(pRotulo);
		lRotulo.setFont(new Font("Arial", Font.PLAIN, 12));
		lRotulo.setForeground(new Color(0, 74, 106));
		lRotulo.setLabelFor(pEditor);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = pLinha;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 0, 3, 8);
		pPainel.add(lRotulo, c);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = pLinha;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 0, 3, 0);
		pPainel.add(pEditor, c);
		return pLinha + 1;
	}

	private void associarInformacao() {
		edtInscricao.setInformacao(copia.getInscricao());
		edtInscricao.getAccessibleContext().setAccessibleName(copia.getInscricao().getNomeCampo());
		edtCib.setInformacao(copia.getCIB());
		edtCib.getAccessibleContext().setAccessibleName(copia.getCIB().getNomeCampo());
		edtNomeImovel.setInformacao(copia.getNomeImovel());
		edtNomeImovel.getAccessibleContext().setAccessibleName(copia.getNomeImovel().getNomeCampo());
		cbUf.setInformacao(copia.getUf());
	}

	/**
	 * Valida a cópia; se não houver erro, grava-a e fecha o diálogo.
	 */
	private void confirmar() {
		// o clique no botão pode chegar antes da perda de foco do campo em edição
		JEditCampo.gravaCampoComFoco();
		if (!validarCampo(copia.getInscricao(), edtInscricao) || !validarCampo(copia.getCIB(), edtCib)
				|| !validarCampo(copia.getNomeImovel(), edtNomeImovel) || !validarCampo(copia.getUf(), cbUf)) {
			return;
		}
		gravar();
		GuiUtil.fecharDialog(this);
	}

	/**
	 * Grava a cópia validada: na inscrição em alteração, ou como nova inscrição da coleção.
	 */
	void gravar() {
		item.getInscricao().setConteudo(copia.getInscricao());
		item.getCIB().setConteudo(copia.getCIB());
		item.getNomeImovel().setConteudo(copia.getNomeImovel());
		item.getUf().setConteudo(copia.getUf());
		if (!edicao) {
			colecao.recuperarLista().add(item);
		}
		if (painelLista != null) {
			painelLista.updateView();
			((AtividadeRuralTableModelAb) painelLista.getTabela().getModel()).fireTableDataChanged();
		}
	}

	private boolean validarCampo(Informacao pCampo, JComponent pEditor) {
		String lMensagem = mensagemErro(pCampo);
		if (lMensagem == null) {
			return true;
		}
		GuiUtil.mostrarAviso(this, lMensagem);
		JComponent lFoco = pEditor instanceof JEditAlfa ? ((JEditAlfa) pEditor).getComponenteFoco() : pEditor;
		(lFoco != null ? lFoco : pEditor).requestFocusInWindow();
		return false;
	}

	private String mensagemErro(Informacao pCampo) {
		pCampo.validar();
		RetornoValidacao lRetorno = pCampo.getPrimeiroRetornoValidacaoMaisSevero();
		if (lRetorno == null || lRetorno.getSeveridade() == RetornoValidacao.OK) {
			return null;
		}
		String lMensagem = lRetorno.getMensagemValidacao();
		return lMensagem == null || lMensagem.trim().length() == 0 ? "Campo " + pCampo.getNomeCampo() + " inválido." : lMensagem;
	}

	/**
	 * @return a cópia da inscrição ligada aos editores
	 */
	Inscricao getCopia() {
		return copia;
	}
}
