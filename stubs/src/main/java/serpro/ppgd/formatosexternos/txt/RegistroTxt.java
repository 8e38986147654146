/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.txt.RegistroTxt (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Um registro (linha) de um arquivo TXT: os campos de largura fixa do tipo de
 * registro no leiaute do tipo de arquivo.
 */
public class RegistroTxt {

	private final String tipoArquivo;
	private final LeiauteTxt.DefinicaoRegistro definicao;
	private final List<CampoTxt> campos = new ArrayList<CampoTxt>();

	public RegistroTxt(String pTipoArquivo, String pTipoRegistro) throws GeracaoTxtException {
		tipoArquivo = pTipoArquivo;
		definicao = LeiauteTxt.obter(pTipoArquivo).getRegistro(pTipoRegistro);
		for (LeiauteTxt.DefinicaoCampo lDef : definicao.campos) {
			campos.add(new CampoTxt(lDef));
		}
	}

	/** O tipo do registro (ex.: "07"). */
	public String getTipo() {
		return definicao.tipo;
	}

	/** O campo de nome dado. */
	public CampoTxt fieldByName(String pNome) throws GeracaoTxtException {
		for (CampoTxt lCampo : campos) {
			if (lCampo.getNome().equals(pNome)) {
				return lCampo;
			}
		}
		throw new GeracaoTxtException("Campo " + pNome + " inexistente no registro " + definicao.tipo
				+ " do leiaute " + tipoArquivo);
	}

	/** Preenche os campos a partir de uma linha do arquivo (linha curta é completada com brancos). */
	public void setLinha(String pLinha) throws GeracaoTxtException {
		if (pLinha == null) {
			throw new GeracaoTxtException("Linha nula para o registro " + definicao.tipo);
		}
		StringBuilder sb = new StringBuilder(pLinha);
		while (sb.length() < definicao.tamanho) {
			sb.append(' ');
		}
		for (CampoTxt lCampo : campos) {
			LeiauteTxt.DefinicaoCampo lDef = lCampo.getDefinicao();
			lCampo.setTexto(sb.substring(lDef.posicao, lDef.posicao + lDef.tamanho));
		}
	}

	/** A linha do registro: os campos, na ordem do leiaute, cada um com seu tamanho. */
	public String getLinha() {
		StringBuilder sb = new StringBuilder(definicao.tamanho);
		for (CampoTxt lCampo : campos) {
			sb.append(lCampo.toString());
		}
		return sb.toString();
	}

	List<CampoTxt> getCampos() {
		return campos;
	}

	LeiauteTxt.DefinicaoRegistro getDefinicao() {
		return definicao;
	}

	public String toString() {
		return getLinha();
	}
}
