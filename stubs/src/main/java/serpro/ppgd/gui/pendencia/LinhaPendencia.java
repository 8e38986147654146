/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.pendencia.LinhaPendencia (not available), written from this program's calls. */
package serpro.ppgd.gui.pendencia;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Uma linha da lista de pendências: o título de uma ficha (sem pendência) ou uma pendência com a sua
 * severidade (2 = aviso, 3 e 5 = erro) e o texto mostrado.
 */
public class LinhaPendencia {

	private static final Icon ICONE_AVISO = carregaIcone("/icones/png14px/atencao.png", "OptionPane.warningIcon");
	private static final Icon ICONE_ERRO = carregaIcone("/icones/png14px/erro.png", "OptionPane.errorIcon");

	private final byte severidade;
	private final String campo;
	private final Pendencia pendencia;

	public LinhaPendencia(byte pSeveridade, String pCampo, Pendencia pPendencia) {
		this.severidade = pSeveridade;
		this.campo = pCampo;
		this.pendencia = pPendencia;
	}

	public byte getSeveridade() {
		return severidade;
	}

	/** Texto da linha (pode conter marcação HTML). */
	public String getCampo() {
		return campo == null ? "" : campo;
	}

	/** A pendência da linha, ou null numa linha de título de ficha. */
	public Pendencia getPendencia() {
		return pendencia;
	}

	/** Ícone do tipo da pendência: atenção para aviso, erro para erro; null para título. */
	public Icon getTipo() {
		if (severidade == RetornoValidacao.AVISO) {
			return ICONE_AVISO;
		} else if (severidade >= RetornoValidacao.ERRO) {
			return ICONE_ERRO;
		}
		return null;
	}

	private static Icon carregaIcone(String pCaminho, String pChaveAlternativa) {
		URL lUrl = LinhaPendencia.class.getResource(pCaminho);
		if (lUrl != null) {
			return new ImageIcon(lUrl);
		}
		return UIManager.getIcon(pChaveAlternativa);
	}

	public String toString() {
		return getCampo();
	}
}
