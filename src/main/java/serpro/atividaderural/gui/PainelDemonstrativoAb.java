package serpro.atividaderural.gui;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base de todas as fichas do programa. Fornece o comportamento padrão: sem imagem, sem foco
 * inicial, pode sair, com ajuda, sem mensagem e sem os botões Voltar/Cancelar.
 */
@SuppressWarnings("serial")
public abstract class PainelDemonstrativoAb extends JPanel implements PainelDemonstrativoIf {

	public PainelDemonstrativoAb() {
		super();
	}

	/**
	 * @see serpro.atividaderural.gui.PainelDemonstrativoIf#getTituloPainelAcessivel()
	 */
	public abstract String getTituloPainelAcessivel();

	public String getTituloPainel() {
		return getTituloPainelAcessivel();
	}

	public ImageIcon getImagemTitulo() {
		return null;
	}

	public JComponent getDefaultFocus() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	public String getMensagemTela() {
		return null;
	}

	public boolean isTelaComAjuda() {
		return true;
	}

	public boolean isTelaComMensagem() {
		return false;
	}

	public boolean isTelaComVoltar() {
		return false;
	}

	public boolean isTelaComCancelar() {
		return false;
	}

	public void executaVoltar() {
	}

	public void executaCancelar() {
	}

	public boolean isPodeSair() {
		return true;
	}

	public void preExibir() {
	}

	/**
	 * Depois de exibida, a ficha avisa o container do seu cabeçalho, mensagem e ajuda.
	 */
	public void posExibir() {
		ControladorGui.alterarCabecalhoFicha(getTituloPainel());
		ControladorGui.alterarMensagemFicha(isTelaComMensagem() ? getMensagemTela() : null);
		ControladorGui.alterarHelpId(getHelpID());
	}

	/**
	 * Atualiza a ficha depois de uma alteração feita por um de seus editores.
	 */
	public void atualizarInterface() {
	}

	/**
	 * Fichas sem abas não fazem nada.
	 */
	public void acionarAba(String nomeAba, boolean forcarAtualizacao) {
	}
}
