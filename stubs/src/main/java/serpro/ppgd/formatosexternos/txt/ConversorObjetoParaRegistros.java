/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.txt.ConversorObjetoParaRegistros (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Gera as linhas de um documento TXT a partir de uma árvore de objetos de
 * negócio, guiado pelo leiaute do documento: para cada registro do leiaute,
 * na ordem do leiaute, uma linha (registro único, tirado do objeto raiz) ou
 * uma linha por item da coleção do registro.
 */
public class ConversorObjetoParaRegistros {

	public ConversorObjetoParaRegistros() {
	}

	/** Acrescenta ao documento as linhas geradas a partir do objeto raiz. */
	public void preencheDocumentoTXT(ObjetoNegocio pRaiz, DocumentoTXT pDocumento) throws GeracaoTxtException {
		LeiauteTxt lLeiaute = LeiauteTxt.obter(pDocumento.getTipoArquivo());
		for (LeiauteTxt.DefinicaoRegistro lDef : lLeiaute.getRegistros()) {
			List<AcessoObjetosTxt.ItemRegistro> lItens = AcessoObjetosTxt.expandir(pRaiz, lDef.colecao);
			for (AcessoObjetosTxt.ItemRegistro lItem : lItens) {
				RegistroTxt lReg = new RegistroTxt(pDocumento.getTipoArquivo(), lDef.tipo);
				preencheRegistro(lReg, lItem, pRaiz);
				ObjetoNegocio lObjeto = lItem.objeto instanceof ObjetoNegocio ? (ObjetoNegocio) lItem.objeto : pRaiz;
				if (antesDeSetarRegistro(lObjeto, lReg, pDocumento)) {
					pDocumento.arquivo().add(lReg.getLinha());
				}
			}
		}
	}

	/**
	 * Chamado com cada registro já preenchido, antes de pô-lo no documento;
	 * devolve false para deixá-lo de fora. O objeto é o item da coleção que
	 * gerou o registro ou, no registro único, o objeto raiz.
	 */
	protected boolean antesDeSetarRegistro(ObjetoNegocio pObjeto, RegistroTxt pRegistro, DocumentoTXT pDocumento)
			throws GeracaoTxtException {
		return true;
	}

	private void preencheRegistro(RegistroTxt pReg, AcessoObjetosTxt.ItemRegistro pItem, ObjetoNegocio pRaiz)
			throws GeracaoTxtException {
		for (CampoTxt lCampo : pReg.getCampos()) {
			LeiauteTxt.DefinicaoCampo lDef = lCampo.getDefinicao();
			if (lDef.valor != null) {
				lCampo.set(lDef.valor);
			} else if (lDef.indice > 0) {
				if (lDef.indice > pItem.indices.length) {
					throw new GeracaoTxtException("Campo " + lDef.nome + " com índice de nível " + lDef.indice
							+ " inexistente no caminho do registro " + pReg.getTipo());
				}
				lCampo.set(String.valueOf(pItem.indices[lDef.indice - 1]));
			} else if (lDef.atributo != null) {
				lCampo.set(AcessoObjetosTxt.lerTexto(pItem.objeto, pRaiz, lDef));
			}
		}
	}
}
