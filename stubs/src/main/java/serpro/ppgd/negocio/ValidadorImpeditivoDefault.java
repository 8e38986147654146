/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.ValidadorImpeditivoDefault (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import javax.swing.JOptionPane;

/**
 * Validador impeditivo: quando acusa problema no conteúdo que está sendo
 * digitado, mostra a mensagem numa janela; no cancelamento pode desfazer a
 * modificação.
 */
public class ValidadorImpeditivoDefault extends ValidadorDefault {

	private int tipoExibicao = 0;
	private boolean desfazModificacaoAoCancelar = false;
	private boolean verificaVazio = true;

	public ValidadorImpeditivoDefault(String pMensagem) {
		super(RetornoValidacao.ERRO_IMPEDITIVO);
		setMensagemValidacao(pMensagem);
	}

	public void acaoOk() {
	}

	public void acaoCancelar() {
	}

	public String getTituloPopup() {
		return "Atenção";
	}

	public void setTipoExibicao(int pTipo) {
		tipoExibicao = pTipo;
	}

	public int getTipoExibicao() {
		return tipoExibicao;
	}

	public void setDesfazModificacaoAoCancelar(boolean pDesfaz) {
		desfazModificacaoAoCancelar = pDesfaz;
	}

	public boolean isDesfazModificacaoAoCancelar() {
		return desfazModificacaoAoCancelar;
	}

	public void setVerificaVazio(boolean pVerifica) {
		verificaVazio = pVerifica;
	}

	public boolean isVerificaVazio() {
		return verificaVazio;
	}

	/**
	 * Valida o conteúdo proposto; se houver problema, mostra a mensagem e
	 * chama acaoOk/acaoCancelar. Devolve true se o conteúdo pode ser aceito
	 * (false: quem chamou desfaz a modificação se isDesfazModificacaoAoCancelar()).
	 */
	public boolean confirmaConteudo(Object pProximoConteudo) {
		if (!verificaVazio && (pProximoConteudo == null || pProximoConteudo.toString().trim().length() == 0)) {
			return true;
		}
		RetornoValidacao lRet = validar(pProximoConteudo);
		if (lRet == null || lRet.getSeveridade() == RetornoValidacao.OK) {
			return true;
		}
		int lOpcao = JOptionPane.showConfirmDialog(null, lRet.getMensagemValidacao(), getTituloPopup(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
		if (lOpcao == JOptionPane.OK_OPTION) {
			acaoOk();
		} else {
			acaoCancelar();
		}
		return false;
	}
}
