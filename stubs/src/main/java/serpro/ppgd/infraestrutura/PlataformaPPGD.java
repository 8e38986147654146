/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.infraestrutura.PlataformaPPGD (not available), written from this program's calls. */
package serpro.ppgd.infraestrutura;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * A plataforma do programa: guarda a janela principal e o painel principal (onde as fichas são mostradas),
 * acha componentes da janela pelo nome (Component.getName(): itens de menu, botões da barra de ferramentas,
 * painéis), habilita e desabilita esses componentes e liga os tópicos de ajuda aos componentes.
 * <p>
 * O código de início do programa cria a janela principal, põe getPainelPrincipal() na área de trabalho dela
 * e chama setJanelaPrincipal(janela).
 */
public class PlataformaPPGD {

	/** Nome (Component.getName()) do painel principal. */
	public static final String NOME_PAINEL_PRINCIPAL = "pnlPrincipal";

	/** Propriedade (JComponent.getClientProperty) com o tópico de ajuda de um componente. */
	private static final String PROPRIEDADE_HELP_ID = "ppgd.helpID";

	private static final String ACAO_AJUDA = "ppgd.ajuda";
	private static final String PROPRIEDADE_OUVINTE_AJUDA = "ppgd.ouvinteAjuda";

	private static PlataformaPPGD plataforma;

	private JFrame janelaPrincipal;
	private JPanel painelPrincipal;
	private final PDFHelpUtil helpUtil = new PDFHelpUtil();
	private final Map<String, String> helpIdsPorNome = new HashMap<String, String>();

	private PlataformaPPGD() {
	}

	public static synchronized PlataformaPPGD getPlataforma() {
		if (plataforma == null) {
			plataforma = new PlataformaPPGD();
		}
		return plataforma;
	}

	/** true quando os componentes estão sendo usados por um editor visual de telas (Beans.isDesignTime()). */
	public static boolean isEmDesign() {
		return Beans.isDesignTime();
	}

	public JFrame getJanelaPrincipal() {
		return janelaPrincipal;
	}

	/**
	 * Registra a janela principal. Se o painel principal ainda não está nela e o painel de conteúdo usa
	 * BorderLayout, ele é posto no centro.
	 */
	public void setJanelaPrincipal(JFrame pJanela) {
		this.janelaPrincipal = pJanela;
		if (pJanela != null) {
			JPanel lPainel = getPainelPrincipal();
			Container lConteudo = pJanela.getContentPane();
			if (!SwingUtilities.isDescendingFrom(lPainel, pJanela) && lConteudo.getLayout() instanceof BorderLayout) {
				lConteudo.add(lPainel, BorderLayout.CENTER);
			}
			for (Map.Entry<String, String> lHelp : helpIdsPorNome.entrySet()) {
				marcaHelpIDPorNome(lHelp.getKey(), lHelp.getValue());
			}
		}
	}

	/** O painel onde as fichas são mostradas (nome "pnlPrincipal"). */
	public synchronized JPanel getPainelPrincipal() {
		if (painelPrincipal == null) {
			painelPrincipal = new JPanel(new BorderLayout());
			painelPrincipal.setName(NOME_PAINEL_PRINCIPAL);
		}
		return painelPrincipal;
	}

	/** Mostra o painel na área principal, no lugar do que estava lá. */
	public void mudaPainelExibido(JPanel pPainel) {
		JPanel lPrincipal = getPainelPrincipal();
		if (pPainel.getParent() != lPrincipal || lPrincipal.getComponentCount() != 1) {
			lPrincipal.removeAll();
			lPrincipal.add(pPainel, BorderLayout.CENTER);
		}
		pPainel.setVisible(true);
		mostraPainelPrincipal();
	}

	/** Tira tudo da área principal. */
	public void limpaPainelPrincipal() {
		JPanel lPrincipal = getPainelPrincipal();
		lPrincipal.removeAll();
		lPrincipal.revalidate();
		lPrincipal.repaint();
	}

	/** Torna a área principal visível. */
	public void mostraPainelPrincipal() {
		JPanel lPrincipal = getPainelPrincipal();
		lPrincipal.setVisible(true);
		lPrincipal.revalidate();
		lPrincipal.repaint();
	}

	/**
	 * Acha pelo nome um componente da janela principal: itens de menu (também dentro dos menus), botões das
	 * barras de ferramentas, painéis.
	 *
	 * @return o primeiro componente com esse nome, ou null
	 */
	public Component getComponent(String pNome) {
		List<Component> lAchados = procuraComponentes(pNome);
		return lAchados.isEmpty() ? null : lAchados.get(0);
	}

	/** Habilita todos os componentes da janela principal com esses nomes. */
	public void habilitaComponentes(String[] pNomes) {
		mudaHabilitacao(pNomes, true);
	}

	/** Desabilita todos os componentes da janela principal com esses nomes. */
	public void desabilitaComponentes(String[] pNomes) {
		mudaHabilitacao(pNomes, false);
	}

	private void mudaHabilitacao(String[] pNomes, boolean pHabilitado) {
		if (pNomes == null) {
			return;
		}
		for (String lNome : pNomes) {
			for (Component lComponente : procuraComponentes(lNome)) {
				lComponente.setEnabled(pHabilitado);
			}
		}
	}

	private List<Component> procuraComponentes(String pNome) {
		List<Component> lAchados = new ArrayList<Component>();
		if (pNome == null) {
			return lAchados;
		}
		if (janelaPrincipal != null) {
			procura(janelaPrincipal.getRootPane(), pNome, lAchados);
		}
		if (pNome.equals(NOME_PAINEL_PRINCIPAL) && !lAchados.contains(getPainelPrincipal())) {
			lAchados.add(getPainelPrincipal());
		}
		return lAchados;
	}

	private static void procura(Component pComponente, String pNome, List<Component> pAchados) {
		if (pNome.equals(pComponente.getName())) {
			pAchados.add(pComponente);
		}
		if (pComponente instanceof JMenu) {
			for (Component lFilho : ((JMenu) pComponente).getMenuComponents()) {
				procura(lFilho, pNome, pAchados);
			}
		} else if (pComponente instanceof Container) {
			for (Component lFilho : ((Container) pComponente).getComponents()) {
				procura(lFilho, pNome, pAchados);
			}
		}
	}

	/**
	 * Liga um tópico de ajuda a um componente. Num botão, o clique abre o tópico; em outro componente
	 * (painel), F1 abre o tópico enquanto o foco está dentro dele. Um nome de componente (String) é guardado
	 * e o tópico fica também na propriedade PROPRIEDADE_HELP_ID do componente com esse nome, se existir.
	 *
	 * @param pComponente JComponent ou nome de um componente da janela principal
	 * @param pHelpID tópico de ajuda
	 */
	public void setHelpID(Object pComponente, String pHelpID) {
		if (pComponente instanceof String) {
			helpIdsPorNome.put((String) pComponente, pHelpID);
			marcaHelpIDPorNome((String) pComponente, pHelpID);
			return;
		}
		if (!(pComponente instanceof JComponent)) {
			return;
		}
		final JComponent lComponente = (JComponent) pComponente;
		lComponente.putClientProperty(PROPRIEDADE_HELP_ID, pHelpID);
		Action lAcaoAjuda = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				helpUtil.acionaAjuda((String) lComponente.getClientProperty(PROPRIEDADE_HELP_ID));
			}
		};
		if (lComponente instanceof AbstractButton) {
			if (lComponente.getClientProperty(PROPRIEDADE_OUVINTE_AJUDA) == null) {
				lComponente.putClientProperty(PROPRIEDADE_OUVINTE_AJUDA, Boolean.TRUE);
				((AbstractButton) lComponente).addActionListener(lAcaoAjuda);
			}
		} else {
			lComponente.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
					.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), ACAO_AJUDA);
			lComponente.getActionMap().put(ACAO_AJUDA, lAcaoAjuda);
		}
	}

	/** Põe o tópico de ajuda na propriedade PROPRIEDADE_HELP_ID dos componentes com esse nome. */
	private void marcaHelpIDPorNome(String pNome, String pHelpID) {
		for (Component lComponente : procuraComponentes(pNome)) {
			if (lComponente instanceof JComponent) {
				((JComponent) lComponente).putClientProperty(PROPRIEDADE_HELP_ID, pHelpID);
			}
		}
	}

	/** Tópico de ajuda guardado para o nome de componente (ex.: "buttonAjuda"), ou null. */
	public String getHelpID(String pNomeComponente) {
		return helpIdsPorNome.get(pNomeComponente);
	}

	/** A ajuda do programa (acionaAjuda(tópico)). */
	public PDFHelpUtil getPDFHelpUtil() {
		return helpUtil;
	}

	/**
	 * true se existe algum demonstrativo: procura na pasta de dados as pastas de demonstrativo (uma por CPF,
	 * nome com 11 algarismos).
	 */
	public boolean temDeclaracoes() {
		String lPathDados = UtilitariosArquivo.getPathDados();
		File[] lPastas = lPathDados == null ? null : new File(lPathDados).listFiles();
		if (lPastas != null) {
			for (File lPasta : lPastas) {
				if (lPasta.isDirectory() && lPasta.getName().matches("(\\d){11}")) {
					return true;
				}
			}
		}
		return false;
	}
}
