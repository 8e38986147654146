/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Preenche uma árvore de objetos de negócio com os registros de um documento
 * TXT, guiado pelo leiaute do documento (o caminho inverso de
 * {@link ConversorObjetoParaRegistros}). Os registros são tratados na ordem
 * do leiaute; só os que têm campos que voltam aos objetos. Registro único:
 * {@link #preencheRegistroComum}; registro de coleção:
 * {@link #preencheRegistroMultiplo}, que cria um item por registro. Cada
 * coleção que recebe itens é esvaziada antes do primeiro item, para que o
 * conteúdo dela seja o do arquivo.
 */
public class ConversorRegistroParaObjeto {

	private final Map<Object, Object> colecoesEsvaziadas = new IdentityHashMap<Object, Object>();

	public ConversorRegistroParaObjeto() {
	}

	/** Preenche o objeto raiz com os registros do documento. */
	public void preencheObjetoNegocio(ObjetoNegocio pRaiz, DocumentoTXT pDocumento) throws GeracaoTxtException {
		colecoesEsvaziadas.clear();
		try {
			LeiauteTxt lLeiaute = LeiauteTxt.obter(pDocumento.getTipoArquivo());
			for (LeiauteTxt.DefinicaoRegistro lDef : lLeiaute.getRegistros()) {
				if (!lDef.isRestauravel()) {
					continue;
				}
				for (Iterator it = pDocumento.getRegistrosTxt(lDef.tipo).iterator(); it.hasNext();) {
					RegistroTxt lReg = (RegistroTxt) it.next();
					if (lDef.colecao == null) {
						preencheRegistroComum(lReg, pRaiz);
					} else {
						preencheRegistroMultiplo(AcessoObjetosTxt.localizarColecao(pRaiz, lReg), lReg, pRaiz);
					}
				}
			}
		} finally {
			colecoesEsvaziadas.clear();
		}
	}

	/** Devolve ao objeto raiz os campos de um registro único. */
	protected void preencheRegistroComum(RegistroTxt pRegistro, ObjetoNegocio pObjeto) throws GeracaoTxtException {
		preencheCampos(pRegistro, pObjeto, pObjeto);
	}

	/**
	 * Cria um item do tipo da coleção, preenche-o com os campos do registro e o
	 * acrescenta à coleção. O objeto é o raiz (para os caminhos com "/").
	 */
	protected void preencheRegistroMultiplo(Colecao pColecao, RegistroTxt pRegistro, ObjetoNegocio pObjeto)
			throws GeracaoTxtException {
		if (!colecoesEsvaziadas.containsKey(pColecao)) {
			colecoesEsvaziadas.put(pColecao, pColecao);
			pColecao.recuperarLista().clear();
		}
		Class lTipo = pColecao.getTipoItens();
		if (lTipo == null) {
			throw new GeracaoTxtException("Tipo dos itens desconhecido na coleção " + pColecao.getClass().getName());
		}
		Object lItem;
		try {
			lItem = lTipo.newInstance();
		} catch (Exception e) {
			throw new GeracaoTxtException("Não foi possível criar um item " + lTipo.getName() + ": " + e, e);
		}
		preencheCampos(pRegistro, lItem, pObjeto);
		pColecao.recuperarLista().add(lItem);
	}

	private void preencheCampos(RegistroTxt pRegistro, Object pObjeto, ObjetoNegocio pRaiz) throws GeracaoTxtException {
		for (CampoTxt lCampo : pRegistro.getCampos()) {
			LeiauteTxt.DefinicaoCampo lDef = lCampo.getDefinicao();
			if (lDef.atributo == null || !lDef.restaura) {
				continue;
			}
			String lTexto = lDef.numerico ? lCampo.asString() : semBrancosAoFim(lCampo.asTxt());
			AcessoObjetosTxt.gravarTexto(pObjeto, pRaiz, lDef, lTexto);
		}
	}

	private static String semBrancosAoFim(String pTexto) {
		int n = pTexto.length();
		while (n > 0 && pTexto.charAt(n - 1) == ' ') {
			n--;
		}
		return pTexto.substring(0, n);
	}
}
