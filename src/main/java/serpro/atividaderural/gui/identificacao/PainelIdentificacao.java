/*
 * Shows the Identification sheet of the open demonstrativo as a scrolling GridBag form built once
 * by initComponents. associarInformacao binds the editors to the demonstrativo's id and
 * Identificacao fields. It shows the currency-name row only for a country other than PAIS_BRASIL
 * and the registrations block only for PAIS_BRASIL. It also registers observers: a UF change
 * clears a municipality that no longer resolves and reloads the municipality combo, and an invalid
 * CEP is rolled back with a warning. preExibir rebinds when a different demonstrativo has been
 * opened and refreshes the registrations count, which abrirInscricoes also updates after editing
 * and saving.
 */
package serpro.atividaderural.gui.identificacao;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.InscricoesEstaduais;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.PainelDemonstrativoAb;
import serpro.atividaderural.gui.PainelQuadroAuxiliarValorLista;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Ficha Identificação do contribuinte: nome, CPF e país do demonstrativo, endereço, telefones,
 * e-mail e acesso à lista de inscrições estaduais / municipais.
 */
@SuppressWarnings("serial")
public class PainelIdentificacao extends PainelDemonstrativoAb {

	/**
	 * Used alone as the accessible title and as the prefix of the visible title.
	 */
	public static final String TITULO_PAINEL = "Identificação";

	private static final String HELP_ID = "Instruções de Preenchimento/Fichas do Programa/Ficha Identificação";

	/**
	 * Compared with the unformatted country code to decide whether the demonstrativo is foreign.
	 */
	private static final String PAIS_BRASIL = "105";

	/**
	 * The demonstrativo the editors are bound to, or null when none was open at binding time;
	 * preExibir compares it by reference.
	 */
	private DeclaracaoAtividadeRural declaracao;

	private JEditAlfa edtNome;
	private JLabel lblCpfValor;
	private JLabel lblPaisValor;
	private JLabel lblNomeMoeda;
	private JEditAlfa edtNomeMoeda;
	private EditorCodigoCombo cbTipoLogradouro;
	private JEditAlfa edtLogradouro;
	private JEditAlfa edtNumero;
	private JEditAlfa edtComplemento;
	private JEditAlfa edtBairro;
	private EditorCodigoCombo cbUf;
	private EditorCodigoCombo cbMunicipio;
	private JEditAlfa edtCep;
	private JEditAlfa edtDddTelefone;
	private JEditAlfa edtTelefone;
	private JEditAlfa edtDddFax;
	private JEditAlfa edtFax;
	private JEditAlfa edtEmail;
	private JLabel lblQuantidadeInscricoes;
	private JLabel lblTituloInscricoes;
	private JButton btnInscricoes;

	/**
	 * Set while the previous CEP is being restored, so the notification that this restore may
	 * raise returns at once instead of validating again.
	 */
	private boolean recusandoCep = false;

	public PainelIdentificacao() {
		// initComponents must run first because associarInformacao uses the editors it creates.
		initComponents();
		associarInformacao();
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		setBackground(new Color(241, 245, 249));

		JPanel pnlCampos = new JPanel(new GridBagLayout());
		pnlCampos.setBackground(new Color(241, 245, 249));
		pnlCampos.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));

		edtNome = new JEditAlfa();
		lblCpfValor = new JLabel();
		lblPaisValor = new JLabel();
		lblNomeMoeda = rotulo("Nome da moeda");
		edtNomeMoeda = new JEditAlfa();
		cbTipoLogradouro = new EditorCodigoCombo(false);
		edtLogradouro = new JEditAlfa();
		edtNumero = new JEditAlfa();
		edtComplemento = new JEditAlfa();
		edtBairro = new JEditAlfa();
		cbUf = new EditorCodigoCombo(true);
		cbMunicipio = new EditorCodigoCombo(false);
		edtCep = new JEditAlfa();
		edtDddTelefone = new JEditAlfa();
		edtTelefone = new JEditAlfa();
		edtDddFax = new JEditAlfa();
		edtFax = new JEditAlfa();
		edtEmail = new JEditAlfa();
		lblQuantidadeInscricoes = new JLabel();
		btnInscricoes = new JButton("Inscrições Estaduais / Municipais...");
		btnInscricoes.setMnemonic('s');
		btnInscricoes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrirInscricoes();
			}
		});

		// The row counter is passed through the helpers, and each one returns the next free row.
		int lLinha = 0;
		lLinha = titulo(pnlCampos, "Contribuinte", lLinha);
		lLinha = campo(pnlCampos, "Nome", edtNome, 3, lLinha);
		lLinha = par(pnlCampos, "CPF", lblCpfValor, "País", lblPaisValor, lLinha);
		adicionar(pnlCampos, lblNomeMoeda, 0, lLinha, 1, 0);
		// The post-increment moves to the next row only after the editor is placed on the currency
		// row.
		adicionar(pnlCampos, edtNomeMoeda, 1, lLinha++, 3, 1);

		lLinha = titulo(pnlCampos, "Endereço", lLinha);
		lLinha = par(pnlCampos, "Tipo de logradouro", cbTipoLogradouro, "Número", edtNumero, lLinha);
		lLinha = campo(pnlCampos, "Logradouro (rua, avenida, praça etc.)", edtLogradouro, 3, lLinha);
		lLinha = par(pnlCampos, "Complemento", edtComplemento, "Bairro/Distrito", edtBairro, lLinha);
		lLinha = par(pnlCampos, "UF", cbUf, "Município", cbMunicipio, lLinha);
		lLinha = campo(pnlCampos, "CEP", edtCep, 1, lLinha);

		lLinha = titulo(pnlCampos, "Contato", lLinha);
		lLinha = par(pnlCampos, "DDD", edtDddTelefone, "Telefone", edtTelefone, lLinha);
		lLinha = par(pnlCampos, "DDD", edtDddFax, "Fax", edtFax, lLinha);
		lLinha = campo(pnlCampos, "Endereço eletrônico (e-mail)", edtEmail, 3, lLinha);

		lLinha = titulo(pnlCampos, "Inscrições Estaduais / Municipais", lLinha);
		// titulo adds exactly one label last, so the last component is the registrations title
		// that associarInformacao hides or shows.
		lblTituloInscricoes = (JLabel) pnlCampos.getComponent(pnlCampos.getComponentCount() - 1);
		adicionar(pnlCampos, btnInscricoes, 0, lLinha, 2, 0);
		adicionar(pnlCampos, lblQuantidadeInscricoes, 2, lLinha++, 2, 1);

		// An empty label with weighty 1 takes the extra height, keeping the rows at the top of the
		// panel.
		GridBagConstraints lResto = new GridBagConstraints();
		lResto.gridy = lLinha;
		lResto.weighty = 1;
		pnlCampos.add(new JLabel(), lResto);

		JScrollPane lScroll = new JScrollPane(pnlCampos);
		lScroll.setBorder(null);
		// Each step of the mouse wheel or arrow scrolls 16 pixels instead of the default.
		lScroll.getVerticalScrollBar().setUnitIncrement(16);
		add(lScroll, BorderLayout.CENTER);
	}

	private JLabel rotulo(String pTexto) {
		JLabel lRotulo = new JLabel(pTexto);
		lRotulo.setFont(new Font("Arial", Font.PLAIN, 12));
		lRotulo.setForeground(new Color(0, 74, 106));
		return lRotulo;
	}

	/**
	 * Spans all four columns, with a 10-pixel gap above it except on row 0 and a 1-pixel line
	 * below it.
	 */
	private int titulo(JPanel pPainel, String pTexto, int pLinha) {
		JLabel lTitulo = new JLabel(pTexto);
		lTitulo.setFont(new Font("Arial", Font.BOLD, 13));
		lTitulo.setForeground(new Color(0, 74, 106));
		lTitulo.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(pLinha == 0 ? 0 : 10, 0, 2, 0),
				BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(175, 196, 214))));
		adicionar(pPainel, lTitulo, 0, pLinha, 4, 1);
		return pLinha + 1;
	}

	/**
	 * The label goes in column 0 and the editor starts in column 1, spanning pLargura columns:
	 * Nome spans 3 (columns 1–3), while CEP spans only 1.
	 */
	private int campo(JPanel pPainel, String pRotulo, JComponent pEditor, int pLargura, int pLinha) {
		JLabel lRotulo = rotulo(pRotulo);
		lRotulo.setLabelFor(pEditor);
		adicionar(pPainel, lRotulo, 0, pLinha, 1, 0);
		adicionar(pPainel, pEditor, 1, pLinha, pLargura, 1);
		return pLinha + 1;
	}

	/**
	 * Fills all four columns: label, editor, label, editor.
	 */
	private int par(JPanel pPainel, String pRotulo1, JComponent pEditor1, String pRotulo2, JComponent pEditor2, int pLinha) {
		JLabel lRotulo1 = rotulo(pRotulo1);
		lRotulo1.setLabelFor(pEditor1);
		JLabel lRotulo2 = rotulo(pRotulo2);
		lRotulo2.setLabelFor(pEditor2);
		adicionar(pPainel, lRotulo1, 0, pLinha, 1, 0);
		adicionar(pPainel, pEditor1, 1, pLinha, 1, 1);
		adicionar(pPainel, lRotulo2, 2, pLinha, 1, 0);
		adicionar(pPainel, pEditor2, 3, pLinha, 1, 1);
		return pLinha + 1;
	}

	private void adicionar(JPanel pPainel, JComponent pComponente, int pColuna, int pLinha, int pLargura, double pPeso) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = pColuna;
		c.gridy = pLinha;
		c.gridwidth = pLargura;
		c.weightx = pPeso;
		// Only components given weight stretch horizontally; labels keep their natural width.
		c.fill = pPeso > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		// Column 0 has no left inset, and every other column is spaced 8 pixels from the one
		// before it.
		c.insets = new Insets(3, pColuna == 0 ? 0 : 8, 3, 0);
		pPainel.add(pComponente, c);
	}

	/**
	 * Liga os editores às informações do demonstrativo aberto.
	 */
	private void associarInformacao() {
		// With no open demonstrativo the editors stay unbound and no observers are registered.
		declaracao = ControladorGui.getDemonstrativoAberto();
		if (declaracao == null) {
			return;
		}
		IdDeclaracaoAtividadeRural lId = declaracao.getIdentificadorDeclaracao();
		final Identificacao lIdentificacao = declaracao.getIdentificacao();

		associar(edtNome, lId.getNome());
		lblCpfValor.setText(lId.getCpf().getConteudoFormatado());
		lblPaisValor.setText(AtividadeRuralFacade.getPaisComCodigo(lId.getPais().naoFormatado()));
		// A code equal to PAIS_BRASIL gives lExterior false, which hides the currency row and
		// shows the registrations block; any other code does the opposite.
		boolean lExterior = !PAIS_BRASIL.equals(lId.getPais().naoFormatado());
		associar(edtNomeMoeda, lId.getNomeMoeda());
		lblNomeMoeda.setVisible(lExterior);
		edtNomeMoeda.setVisible(lExterior);
		// as inscrições estaduais / municipais são só do demonstrativo do Brasil
		lblTituloInscricoes.setVisible(!lExterior);
		btnInscricoes.setVisible(!lExterior);
		lblQuantidadeInscricoes.setVisible(!lExterior);

		// The combos take their information directly; the text editors go through associar, which
		// also sets their accessible name.
		cbTipoLogradouro.setInformacao(lIdentificacao.getTipoLogradouro());
		associar(edtLogradouro, lIdentificacao.getLogradouro());
		associar(edtNumero, lIdentificacao.getNumero());
		associar(edtComplemento, lIdentificacao.getComplemento());
		associar(edtBairro, lIdentificacao.getBairro());
		cbUf.setInformacao(lIdentificacao.getUf());
		cbMunicipio.setInformacao(lIdentificacao.getMunicipio());
		associar(edtCep, lIdentificacao.getCep());
		associar(edtDddTelefone, lIdentificacao.getDddTelefone());
		associar(edtTelefone, lIdentificacao.getNumTelefone());
		associar(edtDddFax, lIdentificacao.getDddFax());
		associar(edtFax, lIdentificacao.getNumFax());
		associar(edtEmail, lIdentificacao.getEmail());

		// a tabela de municípios muda com a UF; o município que não é da nova UF é apagado
		lIdentificacao.getUf().addObservador(new Observador() {
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				// Only a filled municipality that has no table entry after the UF change is
				// cleared; an empty one, or one still found in the table, is kept.
				if (!lIdentificacao.getMunicipio().isVazio() && lIdentificacao.getMunicipio().getElementoTabela() == null) {
					lIdentificacao.getMunicipio().clear();
				}
				// The combo is reloaded later on the event thread, after the notification returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						cbMunicipio.recarregarItens();
					}
				});
			}
		});
		// CEP inválido é recusado: volta o conteúdo anterior e avisa (mensagem 100011)
		lIdentificacao.getCep().addObservador(new Observador() {
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				// The previous value is passed so the change can be undone.
				recusarCepInvalido(lIdentificacao, valorAntigo);
			}
		});
		// The count is refreshed here because this binding can run from the constructor and from
		// preExibir.
		atualizarQuantidadeInscricoes();
	}

	private void recusarCepInvalido(Identificacao pIdentificacao, Object pValorAntigo) {
		// Returns on a restore already in progress or on an empty CEP, so clearing the field is
		// never refused.
		if (recusandoCep || pIdentificacao.getCep().isVazio()) {
			return;
		}
		final String lMensagem = MensagemUtil.getMensagem("100011");
		pIdentificacao.getCep().validar();
		RetornoValidacao lRetorno = pIdentificacao.getCep().getPrimeiroRetornoValidacaoMaisSevero();
		// Only the failure whose text equals message "100011" is refused; any other result, or
		// none, leaves the new value in place.
		if (lRetorno == null || !lMensagem.equals(lRetorno.getMensagemValidacao())) {
			return;
		}
		recusandoCep = true;
		try {
			// A null previous value is restored as an empty string, and the finally block clears
			// the flag even if setConteudo throws.
			pIdentificacao.getCep().setConteudo(pValorAntigo == null ? "" : pValorAntigo.toString());
		} finally {
			recusandoCep = false;
		}
		// The warning and the return of focus are deferred until the current event finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GuiUtil.mostrarAviso(PainelIdentificacao.this, lMensagem);
				edtCep.setaFoco(true);
			}
		});
	}

	private void associar(JEditCampo pEditor, Informacao pInformacao) {
		pEditor.setInformacao(pInformacao);
		// Screen readers announce the field under the name its information reports.
		pEditor.getAccessibleContext().setAccessibleName(pInformacao.getNomeCampo());
	}

	private void atualizarQuantidadeInscricoes() {
		if (declaracao == null) {
			lblQuantidadeInscricoes.setText("");
			return;
		}
		// For example, 0 gives "Nenhuma inscrição informada.", 1 gives the singular text and 3
		// gives "3 inscrições informadas.".
		int lQuantidade = declaracao.getIdentificacao().getInscricoesEstaduais().recuperarLista().size();
		if (lQuantidade == 0) {
			lblQuantidadeInscricoes.setText("Nenhuma inscrição informada.");
		} else if (lQuantidade == 1) {
			lblQuantidadeInscricoes.setText("1 inscrição informada.");
		} else {
			lblQuantidadeInscricoes.setText(lQuantidade + " inscrições informadas.");
		}
	}

	/**
	 * Abre a lista de inscrições estaduais / municipais do demonstrativo e, ao fechá-la, grava o
	 * demonstrativo.
	 */
	private void abrirInscricoes() {
		if (declaracao == null) {
			return;
		}
		try {
			InscricoesEstaduais lInscricoes = declaracao.getIdentificacao().getInscricoesEstaduais();
			// The save runs only after exibeDialog returns, and a failure in either step is handed
			// to tratarException.
			GuiUtil.exibeDialog(new PainelQuadroAuxiliarValorLista(lInscricoes), true, "Inscrição Estadual / Municipal", false);
			ControladorGui.salvarDemonstrativoAberto();
		} catch (Exception e) {
			ControladorGui.tratarException(e);
		}
		// Runs whether or not saving failed, so the label reflects the current list.
		atualizarQuantidadeInscricoes();
	}

	@Override
	public void preExibir() {
		// The reference check rebinds only when a different demonstrativo is now open.
		if (declaracao != ControladorGui.getDemonstrativoAberto()) {
			associarInformacao();
		}
		atualizarQuantidadeInscricoes();
	}

	/**
	 * Antes de trocar de ficha (e gravar o demonstrativo), grava o campo que está em edição.
	 */
	@Override
	public boolean isPodeSair() {
		// Writes the value of the focused field into its information before the parent class
		// decides whether the sheet can be left.
		JEditCampo.gravaCampoComFoco();
		return super.isPodeSair();
	}

	@Override
	public JComponent getDefaultFocus() {
		JComponent lFoco = edtNome.getComponenteFoco();
		// Falls back to the editor itself when it reports no inner focus component.
		return lFoco != null ? lFoco : edtNome;
	}

	@Override
	public String getTituloPainel() {
		if (declaracao == null) {
			return TITULO_PAINEL;
		}
		// Appends the country as formatted by the facade, for example "Identificação - País: "
		// followed by that text.
		return TITULO_PAINEL + " - País: "
				+ AtividadeRuralFacade.getPaisComCodigo(declaracao.getIdentificadorDeclaracao().getPais().asString());
	}

	@Override
	public String getHelpID() {
		return HELP_ID;
	}

	@Override
	public String getTituloPainelAcessivel() {
		return TITULO_PAINEL;
	}
}
