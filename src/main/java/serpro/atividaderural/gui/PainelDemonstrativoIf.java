package serpro.atividaderural.gui;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Contrato de uma ficha exibida na área principal do programa (dentro do PainelContainer).
 * 
 * O ControladorGui chama preExibir(), coloca a imagem do título e a ficha no container,
 * passa o foco para getDefaultFocus() e chama posExibir(). isPodeSair() pode impedir a troca de ficha.
 */
public interface PainelDemonstrativoIf {

	/**
	 * Chamado antes de a ficha ser exibida.
	 */
	void preExibir();

	/**
	 * Chamado depois de a ficha ser exibida.
	 */
	void posExibir();

	/**
	 * @return a imagem exibida ao lado do título da ficha (pode ser nula)
	 */
	ImageIcon getImagemTitulo();

	/**
	 * @return o componente que recebe o foco quando a ficha é exibida (pode ser nulo)
	 */
	JComponent getDefaultFocus();

	/**
	 * @return true se a ficha pode ser deixada (trocada por outra)
	 */
	boolean isPodeSair();

	/**
	 * @return o título da ficha exibido no cabeçalho
	 */
	String getTituloPainel();

	/**
	 * @return o título da ficha usado pela ajuda de acessibilidade
	 */
	String getTituloPainelAcessivel();

	/**
	 * @return o identificador do tópico de ajuda da ficha
	 */
	String getHelpID();

	/**
	 * @return a mensagem exibida abaixo do título da ficha
	 */
	String getMensagemTela();

	boolean isTelaComAjuda();

	boolean isTelaComMensagem();

	boolean isTelaComVoltar();

	boolean isTelaComCancelar();

	/**
	 * Ação do botão Voltar do container.
	 */
	void executaVoltar();

	/**
	 * Ação do botão Cancelar do container.
	 */
	void executaCancelar();

	/**
	 * Seleciona a aba de nome informado (fichas com abas).
	 * 
	 * @param nomeAba nome da aba (PainelAbaIf.getNomeAba())
	 * @param forcarAtualizacao se true, trata a mudança de aba mesmo que ela já esteja selecionada
	 */
	void acionarAba(String nomeAba, boolean forcarAtualizacao);
}
