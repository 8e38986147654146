/*
 * Limits the conversion of text records to those that match the declaration's country. Both
 * filling hooks ask compativelComPais first and return without calling the inherited filling when
 * it answers false. A mismatched record is therefore skipped silently instead of raising an error.
 */
package serpro.atividaderural.gui.dialogs.copiaseguranca;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;

public class ConversorRegistroParaObjetoAR extends ConversorRegistroParaObjeto {
	
	@Override
	protected void preencheRegistroComum(RegistroTxt pReg, ObjetoNegocio pObj) throws GeracaoTxtException {
		if(!compativelComPais(pReg, pObj)) {
			return;
		}
		super.preencheRegistroComum(pReg, pObj);
	}
	
	@Override
	protected void preencheRegistroMultiplo(Colecao pCol, RegistroTxt pReg, ObjetoNegocio pObj) throws GeracaoTxtException {
		if(!compativelComPais(pReg, pObj)) {
			return;
		}
		super.preencheRegistroMultiplo(pCol, pReg, pObj);
	}

	// Registros 99, 07 e 01 nao trazem CD_PAIS; o 07 exige o pais 105
	private boolean compativelComPais(RegistroTxt pReg, ObjetoNegocio pObj) throws GeracaoTxtException {
		boolean retorno = true;
		String identificador = pReg.fieldByName("IDENTIFICADOR").asString();
		// Assumes pObj is a DeclaracaoAtividadeRural and reads index 0 of its country's current
		// content.
		String codPaisObjeto = ((DeclaracaoAtividadeRural)pObj).getIdentificadorDeclaracao().getPais().getConteudoAtual(0);
		
		if(identificador.equals("99") || identificador.equals("07") || identificador.equals("01")) {
			if(identificador.equals("07")) {
				String codPais = "105";
				if(!codPaisObjeto.equals(codPais)) {
					return false;
				}				
			}
		} else {
			// For example, with declaration country 105, a record whose CD_PAIS is 105 passes,
			// while the same record with any other code is skipped.
			String codPaisTXT = pReg.fieldByName("CD_PAIS").asString();
			if(! codPaisObjeto.equals(codPaisTXT)) {
				return false;
			}				
		}
		
		return retorno;
	}
	
}
