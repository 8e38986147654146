package serpro.atividaderural.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ficha formada por abas (PainelAbaIf) num JTabbedPane.
 * 
 * O construtor monta as abas (montarAbas), define os nomes da ficha (definirNomeAbas),
 * configura os observadores (configObservadores), avisa cada aba (aposCriarAbas) e só então
 * passa a tratar a troca de aba (tratarMudancaTabbedPane).
 */
@SuppressWarnings("serial")
public abstract class PainelComAbasAb extends PainelDemonstrativoAb {

	private JTabbedPane tabbedPane;

	private ImageIcon imagemTitulo;

	private String[] nomeAbas;

	/**
	 * @param caminhoImagemTitulo caminho no classpath da imagem do título da ficha
	 */
	public PainelComAbasAb(String caminhoImagemTitulo) {
		super();
		if (caminhoImagemTitulo != null) {
			URL lUrl = getClass().getResource(caminhoImagemTitulo);
			if (lUrl != null) {
				imagemTitulo = new ImageIcon(lUrl);
			}
		}

		setLayout(new BorderLayout());
		setBackground(new Color(241, 245, 249));
		tabbedPane = new JTabbedPane();
		tabbedPane.setFont(new java.awt.Font("Arial", 1, 11));
		add(tabbedPane, BorderLayout.CENTER);

		montarAbas();
		nomeAbas = definirNomeAbas();
		configObservadores();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component lAba = tabbedPane.getComponentAt(i);
			if (lAba instanceof PainelAbaIf) {
				((PainelAbaIf) lAba).aposCriarAbas();
			}
		}

		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				tratarMudancaTabbedPane();
			}
		});
	}

	/**
	 * Cria as abas e as adiciona a getTabbedPane().
	 */
	protected abstract void montarAbas();

	/**
	 * @return os nomes da ficha; o primeiro é o título. Por padrão, os títulos das abas.
	 */
	protected String[] definirNomeAbas() {
		String[] lNomes = new String[tabbedPane.getTabCount()];
		for (int i = 0; i < lNomes.length; i++) {
			lNomes[i] = tabbedPane.getTitleAt(i);
		}
		return lNomes;
	}

	public String[] getNomeAbas() {
		if (nomeAbas == null) {
			nomeAbas = definirNomeAbas();
		}
		return nomeAbas;
	}

	/**
	 * Registra observadores das informações exibidas nas abas.
	 */
	protected void configObservadores() {
	}

	/**
	 * Chamado quando a aba selecionada muda: atualiza o cabeçalho da ficha.
	 */
	protected void tratarMudancaTabbedPane() {
		ControladorGui.alterarCabecalhoFicha(getTituloPainel());
	}

	/**
	 * Antes de a ficha ser exibida (de novo), cada aba relê os seus dados: a ficha pode vir do cache de
	 * painéis depois de os dados terem mudado em outra ficha.
	 */
	@Override
	public void preExibir() {
		super.preExibir();
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component lAba = tabbedPane.getComponentAt(i);
			if (lAba instanceof PainelDemonstrativoIf) {
				((PainelDemonstrativoIf) lAba).preExibir();
			}
		}
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	@Override
	public ImageIcon getImagemTitulo() {
		return imagemTitulo;
	}

	@Override
	public String getTituloPainel() {
		String[] lNomes = getNomeAbas();
		if (lNomes != null && lNomes.length > 0) {
			return lNomes[0];
		}
		return getTituloPainelAcessivel();
	}

	/**
	 * Seleciona a aba cujo getNomeAba() é nomeAba.
	 * 
	 * @param nomeAba nome da aba
	 * @param forcarAtualizacao se true e a aba já estiver selecionada, trata a mudança assim mesmo
	 */
	@Override
	public void acionarAba(String nomeAba, boolean forcarAtualizacao) {
		if (nomeAba == null) {
			return;
		}
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component lAba = tabbedPane.getComponentAt(i);
			if (lAba instanceof PainelAbaIf && nomeAba.equals(((PainelAbaIf) lAba).getNomeAba())) {
				if (tabbedPane.getSelectedIndex() != i) {
					tabbedPane.setSelectedIndex(i);
				} else if (forcarAtualizacao) {
					tratarMudancaTabbedPane();
				}
				return;
			}
		}
	}
}
